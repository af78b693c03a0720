/*
 * Groups the lookup lists of one settings response. Gson fills each private list from the key in
 * its annotation, and every list has a getter and a setter. A list whose key is missing stays
 * null. The pieceType class serves both the pieceType and GOLD_SUB_TYPE keys, so the entries of
 * both carry SEQ and COD_DESC.
 */
package com.obvinor.gold.models.settingfile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class setting {

        /**
         * Filled from the lower-case key pieceType; GOLD_SUB_TYPE further down uses the same
         * element class but a separate key.
         */
        @SerializedName("pieceType")
       private List<pieceType> pieceType;

        public List<pieceType> getPieceType() {
                return pieceType;
        }

        public void setPieceType(List<pieceType> pieceType) {
                this.pieceType = pieceType;
        }


        @SerializedName("city")
        private List<city> city;

        @SerializedName("docType")
        private List<docType> docType;

        public List<docType> getDocType() {
                return docType;
        }

        public void setDocType(List<docType> docType) {
                this.docType = docType;
        }

        public List<city> getCity() {
                return city;
        }

        public void setCity(List<city> city) {
                this.city = city;
        }

        @SerializedName("gold_type")
        private List<gold_type> gold_type;

        public List<gold_type> getGold_type() {
                return gold_type;
        }

        public void setGold_type(List<gold_type> gold_type) {
                this.gold_type = gold_type;
        }

        @SerializedName("currency")
        private List<currency> currency;

        public List<currency> getCurrency() {
                return currency;
        }

        public void setCurrency(List<currency> currency) {
                this.currency = currency;
        }

        /**
         * Bound to the key piceType, which is distinct from pieceType above. The two keys are
         * filled independently and hold different element types.
         */
        @SerializedName("piceType")
        private List<mCity> piceType;

        public List<mCity> getPiceType() {
                return piceType;
        }

        public void setPiceType(List<mCity> piceType) {
                this.piceType = piceType;
        }

        /**
         * Read from the upper-case key GOLD_SUB_TYPE, with each element parsed as a pieceType.
         */
        @SerializedName("GOLD_SUB_TYPE")
        private List<pieceType> GOLD_SUB_TYPE;

        public List<pieceType> getGOLD_SUB_TYPE() {
                return GOLD_SUB_TYPE;
        }

        public void setGOLD_SUB_TYPE(List<pieceType> GOLD_SUB_TYPE) {
                this.GOLD_SUB_TYPE = GOLD_SUB_TYPE;
        }
}
