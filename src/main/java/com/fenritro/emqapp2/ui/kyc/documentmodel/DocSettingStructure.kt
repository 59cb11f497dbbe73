/*
 * Holds a version string and the document settings data, and looks entries up through the nested
 * maps in that data. Nationality lookups go through per-country maps. The "others" default entry
 * under the non-country data supplies a category list. That list is scanned for the category keyed
 * category_type_poa.
 */
package com.fenritro.emqapp2.ui.kyc.documentmodel

import android.os.Parcelable

@kotlinx.android.parcel.Parcelize
data class DocSettingStructure (

        var version: String,
        var data: DocData
): Parcelable {

        // Falls back to the country's "default" entry when the nationality has no entry of its own
        fun getDocNationality(countryCode: String, nationality: String): DocNationality?
        {
                var result: DocNationality? = null

                // Both codes are lowercased, so "SG"/"IN" looks up "sg" and then "in". A missing
                // country returns null without trying "default".
                if (data.country.get(countryCode.toLowerCase()) != null)
                {

                        val countryDocNationality = data.country.get(countryCode.toLowerCase())
                        if (countryDocNationality?.get(nationality.toLowerCase()) != null)
                        {
                                result = countryDocNationality.get(nationality.toLowerCase())
                        }
                        else
                        {
                                // This is still null when the country has neither the nationality
                                // nor a "default" entry.
                                result = countryDocNationality?.get("default")
                        }
                }
                return result
        }

        fun getOthersCategoryList(): List<DocCategory>?
        {
                // This is null if "others", its "default" entry or the list itself is absent.
                return data.non_country.get("others")?.get("default")?.category_list
        }

        fun getPoaDocCategory(): DocCategory?
        {
                val othersItems = getOthersCategoryList()
                if (othersItems != null) {
                        for (i in 0..(othersItems.size-1))
                        {
                                // The key match ignores case, and the first matching category
                                // wins. An empty or absent list falls through to null.
                                if(othersItems[i].key.equals("category_type_poa",true))
                                {
                                        return othersItems[i]
                                }
                        }
                }
                return null
        }
}
