/*
 * Lets the user drill down from province to city to county and returns the chosen area's id and
 * province to the calling activity. step counts the level being shown and listArea holds that
 * level's entries, both advanced together by setCountry after each pick. A header row showing the
 * currently located address sits above the province list and is removed on the first pick. When a
 * level has a single entry it is chosen automatically, and once a county resolves to a non-empty
 * areaid the activity finishes with RESULT_OK.
 */
package com.ixbevo.weather.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbevo.weather.BaseActivity;
import com.ixbevo.weather.R;
import com.ixbevo.weather.adapter.A04_RegionPickAdapter;
import com.ixbevo.weather.api.data.AREA;
import com.ixbevo.weather.api.data.GLOBAL_DATA;

import java.util.List;

public class A04_RegionPickActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private TextView title;
	private int step = 0;//1,省级,2,市级,3,县级
	List<AREA> listArea;//页面下悬列表
	private String province = "";//省
	private String city = "";//市
	private String county = "";//县
	private String areaid = "";
	View layout_left,headerView;
	TextView text_current;
	private A04_RegionPickAdapter spinnerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a04_region_pick);
		
		title = (TextView) findViewById(R.id.address_title);
		
		layout_left = findViewById(R.id.layout_left);
		layout_left.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.address_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Header views in a ListView report an id of -1, so clicks on the located-address
				// row are ignored.
				if(id>=0){
					ItemClick(position);
				}
			}
		});
		headerView = LayoutInflater.from(this).inflate(R.layout.a04_region_pick_header, null);
		text_current = (TextView)headerView.findViewById(R.id.text_current);
		text_current.setText(GLOBAL_DATA.getInstance(this).getLocatedAddr());
		listView.addHeaderView(headerView);
		listArea = AREA.getProvinceData();
		setCountry();
	}

	void procLeft(){
		finish();
	}
	/**
	 * The header is still present at step 1, so position is shifted by one to index listArea. At
	 * later steps it has already been removed, and the position indexes the list directly.
	 */
	void ItemClick(int position){
		if(headerView!=null){
			listView.removeHeaderView(headerView);
			headerView = null;
		}
		if(step==1){
			province = listArea.get(position-1).province;
			listArea = AREA.getCityData(province);
		}else if(step==2){
			city = listArea.get(position).city;
			listArea = AREA.getCountyData(city);
		}else if(step==3){
			county= listArea.get(position).county;
			// The county step yields an areaid, and setCountry then finishes the activity instead
			// of advancing further.
			areaid = AREA.getPlaceID(province,city,county).areaid;
		}
		setCountry();
	}
	/**
	 * Called once from onCreate, raising step from 0 to 1 with the province list, then after each
	 * pick. A non-empty areaid ends the flow with the result extras. Otherwise the title shows the
	 * previous choice, so at step 3 it shows the selected city.
	 */
	public void setCountry() {
		if(areaid!=null&&!"".equals(areaid)){
			Intent intent=new Intent();
			intent.putExtra("areaid", areaid);
			intent.putExtra("province", province);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}
		step++;
		if(step == 2){
			title.setText(province);
		}else if(step == 3){
			title.setText(city);
		}else if(step == 4){
			title.setText(county);
		}
		//只有一项时直接选中
		if(listArea.size()==1){
			// Auto-selects the only entry, which recurses through ItemClick back into setCountry
			// and moves down one level without any user tap.
			ItemClick(0);
		}else{
			spinnerAdapter = new A04_RegionPickAdapter(this,listArea);
			listView.setAdapter(spinnerAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.layout_left:
				procLeft();
				break;
		}
	}
}
