/*
 * Maps document keys to Android string resource ids by looking names up in the application's
 * package. getIdentifier returns 0 when no resource has that name, so callers get 0 for unknown
 * keys.
 */
@file:JvmName("DocSettingStructureKt")

package com.fenritro.emqapp2.ui.kyc.documentmodel

import com.fenritro.emqapp2.EmqApplication

fun getCategoryStringResId(docCategory: DocCategory): Int
{
        return getCategoryStringResId(docCategory.key, docCategory.country);
}

fun getFundSourceDocDetail(): DocDetail
{
        return DocDetail(key = "fund-source")
}

fun getTypeStringResId(docDetail: DocDetail): Int
{
        return EmqApplication.getInstance()!!.resources.getIdentifier(docDetail.key, "string", EmqApplication.getInstance()!!.applicationContext.packageName)
}


fun getCategoryStringResId( key: String, fileCountry: String?): Int
{
        // Key "passport" with country "SG" gives "passport_sg". A null country concatenates as
        // "passport_null", which then falls back to the plain key.
        val stringIdToFind = key + "_" + fileCountry?.toLowerCase()
        var resId = EmqApplication.getInstance()!!.resources.getIdentifier(stringIdToFind, "string", EmqApplication.getInstance()!!.applicationContext.packageName)
        if (resId<=0)
        {
                // No country-specific string, use the plain key
                resId = EmqApplication.getInstance()!!.resources.getIdentifier(key, "string", EmqApplication.getInstance()!!.applicationContext.packageName)
        }

        return resId
}
