package com.fenritro.emqapp.start;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.util.AppHelper;

/** The version check start-up rests on: an older installed version gets the update dialog. */
public class VersionRulesTest {

    @Test
    public void versionsCompareNumberByNumberAndALongerEqualPrefixIsNewer() {
        assertEquals(-1, AppHelper.compareVersions("1.9.0", "1.10.0"));
        assertEquals(1, AppHelper.compareVersions("2.0", "1.99.99"));
        assertEquals(0, AppHelper.compareVersions("3.4.5", "3.4.5"));
        assertEquals(1, AppHelper.compareVersions("3.4.5.1", "3.4.5"));
    }
}
