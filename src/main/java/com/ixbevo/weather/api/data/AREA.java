/*
 * Holds the region table and answers the region picker's queries over it. The table is read once,
 * lazily, from the areas.txt resource into a static list of county rows. Province and city lists
 * are derived from that list by collapsing consecutive rows with the same name, so they depend on
 * the file grouping its rows by province and city. Levels that a row does not have are empty
 * strings.
 */
package com.ixbevo.weather.api.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A region: a province, a city in it, or a county with its weather area id. The table ships with
 * the app as areas.txt beside this class, one county a line.
 */
public class AREA {
    public String province = "";
    public String city = "";
    public String county = "";
    public String areaid = "";

    private static List<AREA> counties;

    /**
     * Loads on the first call only. A line is kept only when it does not start with '#' and splits
     * into exactly four comma fields, so a name containing a comma drops its line.
     */
    private static List<AREA> counties() {
        if (counties == null) {
            counties = new ArrayList<AREA>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    AREA.class.getResourceAsStream("areas.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split(",");
                    if (!line.startsWith("#") && f.length == 4) {
                        counties.add(area(f[0], f[1], f[2], f[3]));
                    }
                }
            } catch (IOException e) {
                // A read failure surfaces as an unchecked exception to whichever query first
                // touched the table.
                throw new IllegalStateException("areas.txt unreadable", e);
            }
        }
        return counties;
    }

    private static AREA area(String province, String city, String county, String areaid) {
        AREA a = new AREA();
        a.province = province;
        a.city = city;
        a.county = county;
        a.areaid = areaid;
        return a;
    }

    /** The distinct provinces, in the table's order. */
    public static List<AREA> getProvinceData() {
        List<AREA> list = new ArrayList<AREA>();
        for (AREA c : counties()) {
            // Only the previous entry is compared. With rows A, A, B, A the result is A, B, A, so
            // a province split across the file appears twice.
            if (list.isEmpty() || !list.get(list.size() - 1).province.equals(c.province)) {
                list.add(area(c.province, "", "", ""));
            }
        }
        return list;
    }

    public static List<AREA> getCityData(String province) {
        List<AREA> list = new ArrayList<AREA>();
        for (AREA c : counties()) {
            if (c.province.equals(province)
                    && (list.isEmpty() || !list.get(list.size() - 1).city.equals(c.city))) {
                list.add(area(c.province, c.city, "", ""));
            }
        }
        return list;
    }

    /**
     * Matches on the city name alone across all provinces, and returns the table's own objects
     * rather than new ones.
     */
    public static List<AREA> getCountyData(String city) {
        List<AREA> list = new ArrayList<AREA>();
        for (AREA c : counties()) {
            if (c.city.equals(city)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Null when the table has no such county. */
    public static AREA getPlaceID(String province, String city, String county) {
        // The first row matching all three names exactly wins, and the comparison is
        // case-sensitive.
        for (AREA c : counties()) {
            if (c.province.equals(province) && c.city.equals(city) && c.county.equals(county)) {
                return c;
            }
        }
        return null;
    }
}
