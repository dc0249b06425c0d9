/*
 * Shows a weather page whose top fields come from the shared Mlog.sCurrentWeather and whose bottom
 * PageOneView chart switches between three forecast views. A caller picks the place through
 * setAreaid or setLngLat. Either call clears the chart and requests 24-hour data over Volley, and
 * setLngLat also requests the rain forecast. The response callbacks fill PageOneView and then run
 * showInAnim, which refreshes the top fields and plays the entry animation. mBttom2Pos, aqi and
 * mNcHint are shared by the callbacks, the click handler and switchBottom2Button, which redraws
 * the bottom tabs from them.
 */
package com.ixbevo.weather.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley_merge.RequestQueue;
import com.android.volley_merge.Response;
import com.android.volley_merge.VolleyError;
import com.android.volley_merge.toolbox.JsonObjectRequest;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.R;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.api.data.CurrentWeather;
import com.ixbevo.weather.api.data.GLOBAL_DATA;
import com.ixbevo.weather.api.data.PageOneSum;
import com.ixbevo.weather.api.data.RainData;
import com.ixbevo.weather.utils.VolleySingleton;
import com.ixbevo.weather.view.PageOneView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPOne extends Fragment implements View.OnClickListener {

	
	private static final String TAG = "FragmentPOne";
	/**
	 * Every log call guarded by this flag is skipped while it stays false.
	 */
	private boolean DEBUG = false;

	private RequestQueue queue;
	private TextView pageone_weather;
	private TextView pageone_temp;
	private TextView pageone_wind;
	private TextView pageone_hum;
	private TextView pageone_quality;
	private ImageView pageone_heart;
	private RelativeLayout pageone_bottom;
	private TextView pageone_subtxt;
	private TextView pageone_w_hint;
	private ImageView mPageOneB2aqi;
	private ImageView mPageOneB2temp;
	private ImageView mPageOneB2near;
	PageOneView mPageOneView;

	private Config mConfig;
	@Deprecated
	private String mAreaid;
	private VolleySingleton mVolley;
	/**
	 * This is refilled, not replaced, on each 24-hour response. setLngLat treats null or empty as
	 * "nothing loaded yet".
	 */
	private ArrayList<PageOneSum> mSum;
	private double mLat;
	private double mLng;
	private String mNcHint;
	private List<CurrentWeather> mCurrentWeater;
	
	/**
	 * Parsed from the current weather's AQI string in addData. It chooses the AQI tab icon in
	 * switchBottom2Button and stays 0 until a non-empty AQI arrives.
	 */
	private int aqi;
	
	/*
	 * 底部显示位置, 0: 空气质量, 1:温度, 2: 附近
	 */
	private int mBttom2Pos = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before onCreateView, which takes its request queue from mVolley.
		mVolley = VolleySingleton.getInstance(getActivity());
	}

	/**
	 * Reloads only when both ids are non-empty and areaid differs from the stored one.
	 * mPageOneView is dereferenced without a null check, so onCreateView must already have run.
	 */
	public void setAreaid(String areaid, String pre_areaid, boolean afterLoad) {
		if (!TextUtils.isEmpty(areaid)
				&& !TextUtils.isEmpty(pre_areaid)
				&& !areaid.equals(mAreaid)) {
			mPageOneView.clear();
			mAreaid = areaid;
			
			if (!afterLoad) {
				loadTopData();
				
			} else {
				// resume only re-runs the top refresh when the humidity field is still empty.
				resume();
			}
			
			switchBottom2Button();
			loadData(areaid, pre_areaid);
			// Zeroing the coordinates makes the next setLngLat count as a change, so switching
			// back to a coordinate location always reloads.
			mLat = 0;
			mLng = 0;
		}
	}
	
	/**
	 * 设置当前地点的经纬度 
	 * @param lng
	 * @param lat
	 * @param afterLoad 是否在首页已经加载完毕
	 */
	public void setLngLat(double lng, double lat, boolean afterLoad){
		if(DEBUG) Log.e(TAG, "setLngLat");
		// Refetches when either coordinate changed or no summary is loaded. For example, the same
		// lng/lat with 3 summary items already loaded does nothing.
		if(lng!=mLng || lat!=mLat || mSum==null || mSum.size()==0){
			if(mPageOneView!=null)
			mPageOneView.clear();
			 // Clearing the area id means sendToPrompt later starts the activity without an
			 // "areaid" extra.
			 mAreaid = null;
			if (!afterLoad) {
				loadTopData();
			} else {
				resume();
			}
		     // The coordinates are passed as strings. Because the longitude string is non-empty,
		     // loadData takes the two-argument get24hourData branch.
		     loadData("" + lng, "" + lat);
		     loadNc("" + lng, "" + lat);
		     mLng = lng;
		     mLat = lat;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (DEBUG) {	
			Log.v(TAG, "onCreateView");
		}
		View page = inflater.inflate(R.layout.fragment_page_one, null);
		// The queue and Config are only fetched on the first view creation and are kept across
		// later ones.
		if (queue == null) {
			queue = mVolley.getRequestQueue();
			
		}
		
	
		if (mConfig == null) {
			mConfig = Config.getInstance();
		}
		init(page);
		return page;
	}
	
	public void resume() {
		// Non-empty humidity text means addData has already filled the top, so the animation is
		// not replayed.
		if(pageone_hum!=null && TextUtils.isEmpty(pageone_hum.getText().toString()))
			loadData();
	}

	private void init(View view) {
		pageone_weather = (TextView) view.findViewById(R.id.pageone_weather);
		pageone_temp = (TextView) view.findViewById(R.id.pageone_temp);
		Typeface tf = Typeface.createFromAsset(this.getActivity().getAssets(),"Helvetica_LT_35_Thin.ttf");  
		pageone_temp.setTypeface(tf);
		pageone_wind = (TextView) view.findViewById(R.id.pageone_wind);
		pageone_hum = (TextView) view.findViewById(R.id.pageone_hum);
		pageone_quality = (TextView) view.findViewById(R.id.pageone_quality);
		pageone_heart = (ImageView) view.findViewById(R.id.pageone_heart);
		pageone_bottom = (RelativeLayout) view.findViewById(R.id.pageone_bottom);
		pageone_heart.setOnClickListener(this);
		pageone_subtxt = (TextView) view.findViewById(R.id.pageone_subtxt);
		pageone_w_hint = (TextView) view.findViewById(R.id.pageone_w_hint);
		mPageOneB2aqi = (ImageView) view.findViewById(R.id.pageone_aqi);
		mPageOneB2temp = (ImageView) view.findViewById(R.id.pageone_tempture);
		mPageOneB2near = (ImageView) view.findViewById(R.id.pageone_near);
		mPageOneView = (PageOneView) view.findViewById(R.id.pageone_bot_view);
		mPageOneB2aqi.setOnClickListener(this);
		mPageOneB2near.setOnClickListener(this);
		mPageOneB2temp.setOnClickListener(this);
		// Seeding from GLOBAL_DATA means a first setLngLat with the same coordinates reloads only
		// if mSum is still empty.
		mLat = GLOBAL_DATA.getInstance(this.getActivity()).getLat();
		mLng = GLOBAL_DATA.getInstance(this.getActivity()).getLng();
	}

	private void loadTopData() {
	}
	
	/**
	 * Despite the name, this makes no request. It only refills the top fields and replays the
	 * animation through showInAnim.
	 */
	private void loadData() {
		
		showInAnim();
		
	}
	
	
	/**
	 * 加载降雨预报
	 * @param areaid
	 * @param lat
	 */
	private void loadNc(String areaid, String lat) {
		if (DEBUG) {

			Log.v(TAG, "loadNc");
		}

		// Nothing is requested when either argument is empty. A missing request queue also blocks
		// the call.
		if (!TextUtils.isEmpty(areaid) && !TextUtils.isEmpty(lat)
				&& mVolley != null) {

			String url = Config.getInstance().getNc(areaid, lat);

			// Formulate the request and handle the response.
			JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
					url, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							if (DEBUG) {

								Log.i(TAG, url);
								Log.i(TAG , response.toString());
							}
							try {
								
								// "msg" becomes the hint text that switchBottom2Button shows for
								// the rain tab (position 2).
								mNcHint = response.getString("msg");

								ArrayList<RainData> rains = new ArrayList<>();
								JSONArray js = new JSONArray(response.getString("series"));

								if (DEBUG) {

									Log.d(TAG, js.toString());
								}

								for (int i = 0; i < js.length(); i++) {
									RainData txt = new RainData();
									txt.fromJson((JSONObject) js.get(i));
									rains.add(txt);
								}

								mPageOneView.setRainData(rains);
								// Any rain points move the bottom to the rain tab. An empty series
								// moves it to the AQI tab. This goes through onClick, so the tab
								// icons are redrawn too.
								if(rains.size() > 0) {
									onClick(mPageOneB2near);
								} else {
									onClick(mPageOneB2aqi);
								}
								
							} catch (JSONException e) {
								// A parse failure leaves the chart and tab unchanged, but mNcHint
								// may already have been replaced.
								Log.e(TAG, e.toString());
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							Log.d("TAG", error.toString());
						}
					});

			mVolley.getRequestQueue().add(jsonObjRequest);

		}

		
	}

	/*
	 * 从首页的实时数据中填充顶部界面
	 */
	public void addData() {
		// Does nothing before init has bound the views or while no current weather is cached.
		if (pageone_weather != null) {
			if (Mlog.sCurrentWeather != null) {
				// Redraws the tabs first so the hint text reflects the current weather object.
				switchBottom2Button();
				
				if (DEBUG) {

					Log.v(TAG, Mlog.sCurrentWeather.toString());
				}
				
				pageone_weather.setText(Mlog.sCurrentWeather.getWcn());
				// Keeps the integer part of the temperature string, e.g. "23.5" becomes "23°" and
				// "23" stays "23°".
				int dot = Mlog.sCurrentWeather.getTemp().indexOf(".");
				pageone_temp.setText((dot >= 0 ? Mlog.sCurrentWeather.getTemp().substring(0,
						dot) : Mlog.sCurrentWeather.getTemp()) +"°");
				pageone_wind.setText(Mlog.sCurrentWeather.getWind());
				pageone_hum.setText(Mlog.sCurrentWeather.getHum() + "%");
				String aqi = Mlog.sCurrentWeather.getAqi();
				if(!TextUtils.isEmpty(aqi))
				{
					this.aqi = Integer.valueOf(aqi);
					// For example, AQI 120 shows the s4 icon and AQI 80 shows the s3 icon. At
					// exactly 100 the s3 icon is used here, while switchBottom2Button picks the
					// "02" AQI icon.
					if (Integer.valueOf(aqi) > 100) {
						pageone_quality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.parameter_s4 , 0, 0, 0);
					} else {
						pageone_quality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.parameter_s3 , 0, 0, 0);
					}
					pageone_quality.setText(aqi + " " + Mlog.sCurrentWeather.getTip_aqi());
				}
			} else {
				if (DEBUG) {
					Log.v(TAG, "CURRENT weather null");
				}
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		
		// Also called directly from loadNc with tab views, so tab switches can come from data as
		// well as from taps.
		int id = v.getId();
		switch (id) {
		case R.id.pageone_near:
			mBttom2Pos = 2;
			switchBottom2Button();
			break;
		
		case R.id.pageone_tempture:
			mBttom2Pos = 1;
			switchBottom2Button();
			break;
			
		case R.id.pageone_aqi:
			mBttom2Pos = 0;
			switchBottom2Button();
			break;
			
		case R.id.pageone_heart:
			sendToPrompt();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// The top is refilled and the animation replayed every time the fragment resumes.
		showInAnim();
	}
	
	private void showInAnim() {
		addData();
		
		AnimatorSet set = new AnimatorSet();
		
		// Over 1000 ms the heart grows from scale 0 to 1 on both axes while the bottom block
		// slides up from a 1000-pixel offset. All three animators run together.
		ObjectAnimator anim = ObjectAnimator.ofFloat(pageone_heart, "scaleY", 0,1);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(pageone_heart, "scaleX", 0,1);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(pageone_bottom, "translationY", 1000, 0);
		anim.setDuration(1000);
		anim2.setDuration(1000);
		anim3.setDuration(1000);
		set.playTogether(anim, anim2, anim3);
		set.start();
	}
	
	/**
	 * The flag is the second part of the location: the pre-area id, or the latitude when called
	 * from setLngLat. With an empty areaid it alone selects the single-argument URL.
	 */
	private void loadData(String areaid, String flag) {
		
		if (mVolley == null) {
			return;
		}
		
		if (mConfig == null) {
			mConfig = Config.getInstance();
		}
		
		String url;
		if (TextUtils.isEmpty(areaid)) {
			url = mConfig.get24hourData(flag);
		} else {
			url = mConfig.get24hourData(areaid, flag);
		}
		
		if (DEBUG) {
			Log.v(TAG, "loadData");
			Log.v(TAG, "url:"+url);
		}

		// Formulate the request and handle the response.
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
				url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (DEBUG) {

							Log.d(TAG, response.toString());
						}
						// Both lists are cleared before parsing, so a response that fails part-way
						// leaves partial data that is not passed to the view.
						if (mSum == null) {
							mSum = new ArrayList<>();
						} else {
							mSum.clear();
						}
						if (mCurrentWeater == null) {
							mCurrentWeater = new ArrayList<>();
						} else {
							mCurrentWeater.clear();
						}
						
						try {
							JSONArray js = response.getJSONArray("sum_seg");
							
							for(int i=0;i<js.length(); i++){
								PageOneSum sum = new PageOneSum();
								sum.fromJson((JSONObject) js.get(i));
								if (DEBUG) {

									Log.d(TAG, sum.toString());
								}
								mSum.add(sum);
							}
							
							JSONArray js24 = response.getJSONArray("W_24h");
							for(int i=0; i<js24.length(); i++){
								CurrentWeather sum = new CurrentWeather();
								sum.fromJson((JSONObject) js24.get(i));
								if (DEBUG) {
									Log.d(TAG, sum.toString());
								}
								mCurrentWeater.add(sum);
							}
							
							// mBttom2Pos indexes PageOneType.values(), so its values 0 to 2 must
							// match that enum's order.
							mPageOneView.setSum(mSum, mCurrentWeater,  PageOneView.PageOneType.values()[mBttom2Pos] );
							// Runs after the chart has its data, so the top fields and animation
							// follow each successful 24-hour load.
							loadData();
						} catch (JSONException e) {
							Log.e(TAG, e.toString());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// A failed request only logs. The chart stays as cleared by the caller.
						Log.d("TAG", error.toString());
					}
				});

		mVolley.getRequestQueue().add(jsonObjRequest);

		
	}	
	
	private void switchBottom2Button(){
		// Skipped until init has bound the views. Each case highlights its own tab with a fixed
		// "_p" image and resets the other two to their selector drawables.
		if (pageone_subtxt != null) {
			switch (mBttom2Pos) {
			case 0:
				pageone_subtxt.setText("24\u5c0f\u65f6\u7a7a\u6c14\u8d28\u91cf\u9884\u62a5");
				if(Mlog.sCurrentWeather != null && !TextUtils.isEmpty(Mlog.sCurrentWeather.getTxt_aqi())){
					pageone_w_hint.setText(Mlog.sCurrentWeather.getTxt_aqi());
				}else{
					pageone_w_hint.setText("");
				}
				// The AQI tab icon depends on the last parsed aqi. For example, 60 uses the "01"
				// images and 150 uses the "02" images.
				if(aqi < 100) {
					mPageOneB2aqi.setImageResource(R.drawable.ico_aqi01_p);
				} else {
					mPageOneB2aqi.setImageResource(R.drawable.ico_aqi02_p);
				}
				mPageOneB2temp.setImageResource(R.drawable.button_temp_selector);
				mPageOneB2near.setImageResource(R.drawable.button_near_selector);
				mPageOneView.setPageType(PageOneView.PageOneType.aqi);
				break;
			case 1:
				pageone_subtxt.setText("24\u5c0f\u65f6\u4f53\u611f\u6e29\u5ea6\u9884\u62a5");
				if(Mlog.sCurrentWeather != null && !TextUtils.isEmpty(Mlog.sCurrentWeather.getTxt_st())){
					pageone_w_hint.setText(Mlog.sCurrentWeather.getTxt_st());
				}else{
					pageone_w_hint.setText("");
				}
				
				if(aqi < 100) {
					mPageOneB2aqi.setImageResource(R.drawable.button_aqi01_selector);
				} else {
					mPageOneB2aqi.setImageResource(R.drawable.button_aqi02_selector);
				}
				mPageOneB2temp.setImageResource(R.drawable.ico_temp_p);
				mPageOneB2near.setImageResource(R.drawable.button_near_selector);
				mPageOneView.setPageType(PageOneView.PageOneType.temp);
				break;
			case 2:
				pageone_subtxt.setText("2\u5c0f\u65f6\u964d\u96e8\u9884\u62a5");
				// The rain hint comes from the last rain response, not from the current weather
				// object.
				if(!TextUtils.isEmpty(mNcHint)){
					pageone_w_hint.setText(mNcHint);
				}else{
					pageone_w_hint.setText("");
				}
				if(aqi < 100) {
					mPageOneB2aqi.setImageResource(R.drawable.button_aqi01_selector);
				} else {
					mPageOneB2aqi.setImageResource(R.drawable.button_aqi02_selector);
				}
				mPageOneB2temp.setImageResource(R.drawable.button_temp_selector);
				mPageOneB2near.setImageResource(R.drawable.ico_rain01_p);
				mPageOneView.setPageType(PageOneView.PageOneType.rain);
				break;
			default:
				break;
			}
		}
	}
	
	private void sendToPrompt() {
		Intent intent = new Intent(getActivity(), A01_FrontActivity.class);
		// The extra is only set when an area id is stored. setLngLat clears it, so a
		// coordinate-based location starts the activity without one.
		if(!TextUtils.isEmpty(mAreaid)) {
			intent.putExtra("areaid", mAreaid);
		}
		startActivity(intent);
	}
	
}
