/*
 * Derives KYC document requirements from the customer, pay-in country and pay-in capability held
 * by EmqApplication. buildDocCategoryList merges the country's configured categories with the
 * extra categories named by the capability's missing list. computeKycStatusCode and
 * collectRejectedCategories both start from that list and score each entry with
 * AppUtils.getDocCategoryStatus. The first turns the scores into a routing code, and the second
 * pairs each category scored 0 with the reject reason of its newest matching unarchived document,
 * passed through normalizeRejectReason, which getRejectWording can then turn into localized text.
 */
package app.util

import android.content.Context
import app.common.utils.AppUtils
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.PayinCapability
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory
import timber.log.Timber

object KycDocumentHelper {

    /**
     * Normalize reject reason: work_permit category with no reason → REJECT_OPS_REQUIRED.
     *
     * @param docCategory the category being processed
     * @param originReason reject reason of the category's latest document
     * @return normalized reject reason
     */
    @JvmStatic
    fun normalizeRejectReason(docCategory: DocCategory, originReason: String): String {
        var rejectReason = originReason
        // The key match ignores case; for a work-permit category an empty reason becomes
        // REJECT_OPS_REQUIRED, which getRejectWording shows as the reject_document_vaild text, and
        // any other input is returned unchanged.
        if (docCategory.key.equals("category_type_work_permit", true)) {
            if (rejectReason.isEmpty()) {
                rejectReason = Customer.Document.REJECT_OPS_REQUIRED
            }
        }
        return rejectReason
    }

    /**
     * Compute KYC status for navigation routing.
     *
     * @return -1 on null data (and calls startEntryActivity), 2=completed,
     *         1=nothing left to upload and not rejected, 0 otherwise
     */
    @JvmStatic
    fun computeKycStatusCode(): Int {
        val customer: Customer?
        val country: Country?
        val capability: PayinCapability?
        val app = EmqApplication.getInstance()!!
        customer = app.customer
        country = app.payinCountry
        capability = app.payinCapability

        // buildDocCategoryList needs a non-null country and capability, so if any of the three is
        // missing the entry activity is started and -1 is returned before the list is built.
        if (customer == null || country == null || capability == null) {
            app.startEntryActivity()
            return -1
        }

        val temp = buildDocCategoryList(country, capability)
        // firstOrNull gives null when no category key matches "category_type_selfie" ignoring
        // case, and that null goes to getDocCategoryStatus as is.
        val selfieCategory = temp.firstOrNull { it.key.equals("category_type_selfie", true) }
        val needUploadSelfie = (AppUtils.getDocCategoryStatus(selfieCategory, customer, capability) == 2)

        // Checked before the per-category scan: tier 1, capability status exactly "capable" and a
        // selfie status of 2 return 2 regardless of the other categories.
        if (customer.kyc_tier == 1 && capability.status == "capable" && needUploadSelfie) {
            Timber.d("KYC_COMPLETED")
            return 2
        }

        var hasNeedToUpload = false
        // Any category scored 0 sets the flag, and nothing clears it again.
        for (docCategory in temp) {
            if (AppUtils.getDocCategoryStatus(docCategory, customer, capability) == 0)
                hasNeedToUpload = true
        }

        // only a customer above tier 1 who is not under review and has reject reasons is not pending
        val pending: Boolean = customer.kyc_tier == 1 || customer.kyc_status.reviewing
                || !(!customer.kyc_status.awaiting_acceptance.isEmpty() && !customer.kyc_status.reject_reasons.isEmpty()
                || (!customer.kyc_status.awaiting_acceptance.isEmpty() || !customer.kyc_status.reject_reasons.isEmpty())
                && customer.kyc_status.awaiting_acceptance.isEmpty() && !customer.kyc_status.reject_reasons.isEmpty())
        // Example: a tier 2 customer who is not reviewing and has no reject reasons is pending, so
        // the result is 1 when no category scored 0 and 0 when one did; a tier 2 customer who is
        // not reviewing but has reject reasons gives 0 either way.
        return if (pending && !hasNeedToUpload) 1 else 0
    }

    /**
     * Build the list of required document categories for the current customer/country.
     */
    @JvmStatic
    fun buildDocCategoryList(country: Country, capability: PayinCapability): List<DocCategory> {
        // load supported category from settings by country code
        val docCountryCategory = EmqApplication.getInstance()!!.docSettings.getDocNationality(country.code, "default")!!

        // create a new list to avoid reference issue
        val list = docCountryCategory.category_list.toMutableList()

        // check document missing
        if (capability.missing != null && !capability.missing!!.isEmpty()) {
            // Each missing entry is compared ignoring case with every others category, so one
            // entry may add several categories, a repeated entry adds the same category again, and
            // a null others list adds nothing.
            for (doc in capability.missing!!) {
                // get the category whose identification matches the missing entry
                val othersCategoryList: List<DocCategory>? = EmqApplication.getInstance()!!.docSettings.getOthersCategoryList()
                if (othersCategoryList != null)
                    for (otherDoc in othersCategoryList) {
                        if (otherDoc.identification.equals(doc, true)) {
                            list.add(otherDoc)
                        }
                    }
            }
        }
        // Configured categories come first and missing-document ones after; the list inside
        // docSettings is left untouched because the additions go to the copy.
        return list
    }

    /**
     * Map reject reason to localized wording.
     */
    @JvmStatic
    fun getRejectWording(context: Context, docType: String, rejectReason: String): String {
        Timber.d("getDocumentRejectWording: $docType $rejectReason")
        val wording: String
        // Compared with == in order against the Customer.Document constants; ARC blur and ARC
        // expired reuse the document blur and expired texts, so only docType tells them apart, and
        // unlisted reasons get the default text.
        if (rejectReason == Customer.Document.REJECT_DOC_CUTOFF) {
            wording = context.getString(R.string.reject_document_cutoff).format(docType)
        } else if (rejectReason == Customer.Document.REJECT_DOC_BLUR) {
            wording = context.getString(R.string.reject_document_blur).format(docType)
        } else if (rejectReason == Customer.Document.REJECT_DOC_EXPIRED) {
            wording = context.getString(R.string.reject_document_expired).format(docType)
        } else if (rejectReason == Customer.Document.REJECT_ARC_BLUR) {
            wording = context.getString(R.string.reject_document_blur).format(docType)
        } else if (rejectReason == Customer.Document.REJECT_ARC_EXPIRED) {
            wording = context.getString(R.string.reject_document_expired).format(docType)
        } else if (rejectReason == Customer.Document.REJECT_ARC_COPY) {
            wording = context.getString(R.string.reject_arc_copy).format(docType)
        } else if (rejectReason == Customer.Document.REJECT_WRONG_ID) {
            wording = context.getString(R.string.reject_wrong_id).format(docType)
        } else if (rejectReason == Customer.Document.REJECT_DUPLICATE_CUSTOMER_ACCOUNT) {
            // This text and the face-blocked one are not formatted, so docType never appears in
            // them.
            wording = context.getString(R.string.reject_document_upload_fail)
        } else if (rejectReason == Customer.Document.REJECT_SELFIE_MISSING_ARC) {
            wording = context.getString(R.string.reject_selfie_missing_arc).format(docType)
        } else if (rejectReason == Customer.Document.REJECT_SELFIE_BLOCK_BY_FACE) {
            wording = context.getString(R.string.reject_selfie_block_by_face)
        } else if (rejectReason == Customer.Document.REJECT_OPS_REQUIRED) {
            wording = context.getString(R.string.reject_document_vaild).format(docType)
        } else {
            wording = context.getString(R.string.reject_document_default).format(docType)
        }
        return wording
    }

    /**
     * Collect rejected document categories with their reject reasons.
     */
    @JvmStatic
    fun collectRejectedCategories(): List<Pair<DocCategory, String>> {
        // Reads the same application fields as computeKycStatusCode but without its null check, so
        // they must be loaded before this is called.
        val application = EmqApplication.getInstance()!!
        val customer = application.customer
        val country = application.payinCountry
        val capability = application.payinCapability

        val temp = buildDocCategoryList(country, capability)
        val tag: MutableList<Pair<DocCategory, String>> = mutableListOf()

        val documents = ArrayList<Customer.Document>()
        // Archived documents are dropped first and can never supply a reason.
        for (doc in customer.documents) {
            if (!doc.is_archived) {
                documents.add(doc)
            }
        }

        for (docCategory in temp) {
            // Only categories scored 0, the score computeKycStatusCode treats as needing upload,
            // produce a pair.
            if (AppUtils.getDocCategoryStatus(docCategory, customer, capability) == 0) {
                Timber.d("${docCategory.key} is status empty")

                // possible more one document in the same category, extract from the doc list
                val filterByDocCategory = ArrayList<Customer.Document>()
                for (docN in documents) {
                    Timber.d("doc: ${docN.set} ${docN.type} ${docN.country}")

                    for (docDetail in docCategory.doc_list) {
                        Timber.d("docDetail: ${docDetail.set} ${docDetail.type} ${docDetail.country}")

                        // A document belongs here when its type and set match a doc_list entry
                        // ignoring case and its own country equals the pay-in country code; the
                        // entry's country is only logged, and a document matching two entries is
                        // added twice.
                        if (docDetail.type.equals(docN.type, true)
                                && docDetail.set.equals(docN.set, true)
                                && country.code.equals(docN.country, true)) {
                            // found the docN in this category, add
                            Timber.d("filterByDocCategory add: $docN")
                            filterByDocCategory.add(docN)
                        }
                    }
                }

                var rejectedReason = ""

                if (!filterByDocCategory.isEmpty()) {
                    // newest document first
                    if (filterByDocCategory.size > 1) {
                        // Sorted descending by created, so first() holds the greatest created
                        // value; with a single match no sort is needed.
                        filterByDocCategory.sortWith(
                                Comparator<Customer.Document> { lhs, rhs -> compareValues(rhs.created, lhs.created) })
                    }

                    val latestDoc = filterByDocCategory.first()
                    rejectedReason = latestDoc.reject_reason
                }

                // With no matching document the empty reason still reaches normalizeRejectReason,
                // so a work-permit category gets REJECT_OPS_REQUIRED.
                val rejectedReason2 = normalizeRejectReason(docCategory, rejectedReason)
                // Exactly one pair per category scored 0, in the order of buildDocCategoryList.
                tag.add(Pair(docCategory, rejectedReason2))
            }
        }
        return tag
    }

}
