/*
 * Builds the request body that commits a transfer: one amount and whether it is the source or
 * destination amount, a note, the pay-in country, a compliance block, and optional identity and
 * residential details. The shorter constructor delegates to the full one and passes no identity or
 * residential info. The nested classes are plain holders for the nested parts of the body.
 * IdentityInfo gathers IDs through a chaining addID.
 */
package com.fenritro.emqapp2.data.api.out;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommitData {
    public static final String AMOUNT_TYPE_SOURCE = "source";
    public static final String AMOUNT_TYPE_DESTINATION = "destination";

    public String blob;
    public String amount;
    public String amount_type;
    public String note;
    public String payin_country;
    public Compliance compliance;
    public IdentityInfo identity_info;
    public ResidentialInfo residential_info;

    public CommitData(String blob, String sourceAmount, String destAmount, String reserved, String note, String sourceOfFundCode, String remittancePurposeCode, Relationship relationship, boolean isFromR4CAndHasBudget, String compliance_document, String payin_country) {
        // isFromR4CAndHasBudget becomes the full constructor's source flag, so true sends the
        // source amount. Identity and residential info are passed as null.
        this(blob, sourceAmount, destAmount, reserved, note, sourceOfFundCode, remittancePurposeCode, relationship, null, null, isFromR4CAndHasBudget, compliance_document, payin_country);
    }

    // "reserved" is accepted but not used
    public CommitData(String blob, String sourceAmount, String destAmount, String reserved, String note, String sourceOfFundCode, String remittancePurposeCode, Relationship relationship, IdentityInfo identityInfo, ResidentialInfo residentialInfo, boolean source, String compliance_document, String payin_country) {
        // If either amount is null, both become "0". A present destination amount is then
        // discarded too: (null, "1,000") yields amount "0".
        if (sourceAmount == null || destAmount == null) {
            sourceAmount = "0";
            destAmount = "0";
        }
        this.blob = blob;
        // Picks one amount and strips commas. For example, source=true with "1,500.00" gives
        // amount "1500.00" and amount_type "source". source=false gives the destination amount and
        // "destination".
        this.amount = source ? sourceAmount.replace(",", "") : destAmount.replace(",", "");
        this.amount_type = source ? AMOUNT_TYPE_SOURCE : AMOUNT_TYPE_DESTINATION;
        this.note = note;
        // A null or empty compliance_document leaves supporting_documents null. Otherwise the list
        // holds exactly that one document.
        if(TextUtils.isEmpty(compliance_document))
            this.compliance = new Compliance(sourceOfFundCode,remittancePurposeCode,relationship);
        else
            this.compliance = new Compliance(sourceOfFundCode,remittancePurposeCode,relationship,compliance_document);
        this.identity_info = identityInfo;
        this.residential_info = residentialInfo;
        this.payin_country = payin_country;
    }

    /**
     * Compliance details for the commit. Only the four-argument constructor creates
     * supporting_documents.
     */
    public static class Compliance {
        public String source_of_funds_code, remittance_purpose_code;
        public Relationship relationship;
        public List<String> supporting_documents;

        public Compliance(String source_of_funds_code,String remittance_purpose_code, Relationship relationship) {
            this.source_of_funds_code = source_of_funds_code;
            this.remittance_purpose_code = remittance_purpose_code;
            this.relationship = relationship;
        }

        public Compliance(String source_of_funds_code,String remittance_purpose_code, Relationship relationship,String compliance_document) {
            this.source_of_funds_code = source_of_funds_code;
            this.remittance_purpose_code = remittance_purpose_code;
            this.relationship = relationship;
            this.supporting_documents = new ArrayList<>();
            this.supporting_documents.add(compliance_document);
        }
    }

    public static class Relationship {
        public String code;
        public String relation;

        public Relationship(String code, String relation) {
            this.code = code;
            this.relation = relation;
        }
    }

    public static class IdentityInfo {
        public String legal_name;
        public String date_of_birth;
        public List<ID> id;

        public IdentityInfo(String legal_name, String date_of_birth){
            this.legal_name = legal_name;
            this.date_of_birth = date_of_birth;
        }

        /**
         * Creates the ID list on the first add, so id stays null when no ID was ever added.
         * Returns this so calls can be chained.
         */
        public IdentityInfo addID(ID id){
            if(this.id==null)
                this.id = new ArrayList<>();

            this.id.add(id);

            return this;
        }

        public static class ID{
            public String type, country, id;

            public ID(String type, String country, String id){
                this.type = type;
                this.country = country;
                this.id = id;
            }
        }
    }

    public static class ResidentialInfo implements Serializable {
        public String country;
        public String address;
        public boolean isPrimary;

        public ResidentialInfo(String country, String address, boolean isPrimary){
            this.country = country;
            this.address = address;
            this.isPrimary = isPrimary;
        }

        /**
         * The two-argument form marks the address as primary.
         */
        public ResidentialInfo(String country, String address){
            this.country = country;
            this.address = address;
            isPrimary = true;
        }
    }
}
