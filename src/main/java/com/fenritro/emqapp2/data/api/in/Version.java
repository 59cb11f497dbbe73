/*
 * Plain holder of many separate settings, mostly strings, maps and lists, with a nested AppVersion
 * holding one android string; nothing here is parcelable.
 */
package com.fenritro.emqapp2.data.api.in;

import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class Version {
    public String password_rule;
    public Map<String,String> promo_event;
    /**
     * Declared as Object, so callers must check its runtime type before treating it as a number or
     * string.
     */
    public Object default_minimum_pay_in_amount;
    public AppVersion app_version;
    public String recipient_data_version;
    public FeatureToggle feature_toggle;
    public List<MrsLevel> mgm_level;
    public int refresh_token;
    public List<Announcement> announcements;
    public String term_version;
    public Map<String, Map<String,String>> fee_type;
    public MlModelArcTrackingData ml_model_arc_tracking_data;
    public Map<String, Map<String,String>> doc_lan_config;
    public String term_version_twn;
    public String term_version_hkg;
    public Map<String, List<String>> pay_in_method_priority;
    public Map<String, List<String>> nationality_supported;

    public static class AppVersion {
        public String android;
    }
}
