package com.ixbevo.weather.data;

import java.io.Serializable;
import java.util.List;

/**
 * The main screen's observation: server update time, weather code and the warnings in force.
 */
public class NowAlarm {
    private String upTime;
    private String wcode;
    private List<WEntity> w;

    public String getUpTime() {
        return upTime;
    }

    public String getWcode() {
        return wcode;
    }

    public List<WEntity> getW() {
        return w;
    }

    /**
     * One warning: W2 its text, W4 its type ("gdNN" or a plain code), W6 its level.
     */
    public static class WEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String w2;
        private String w4;
        private String w6;

        public String getW2() {
            return w2;
        }

        public String getW4() {
            return w4;
        }

        public String getW6() {
            return w6;
        }
    }
}
