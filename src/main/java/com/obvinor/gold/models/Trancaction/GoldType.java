/*
 * Describes one gold line item as a set of strings bound by Gson to the P_-prefixed keys and
 * p_bnd. The shorter constructor fills the main fields and leaves P_SEQ and the four fields ending
 * in 1 null; the longer one fills all fourteen. Every setter overwrites one field, so a caller can
 * create an item with either constructor and fill in the rest later. No field is parsed, so values
 * such as P_CNT, P_WEIGHT and P_PRICE stay text, and any arithmetic must parse them first.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

public class GoldType {

        /**
         * Every annotated field is a public String, so code can bypass the accessors entirely; any
         * numeric meaning has to be parsed by the caller.
         */
        @SerializedName("P_PIECE_TYPE")
        public String P_PIECE_TYPE;
        @SerializedName("P_GOLD_SUB_TYPE")
        public String P_GOLD_SUB_TYPE;
        @SerializedName("P_CNT")
        public String P_CNT;
        @SerializedName("P_GOLD")
        public String P_GOLD;
        @SerializedName("P_WEIGHT")
        public String P_WEIGHT;
        @SerializedName("P_CURRENCY_TYPE")
        public String P_CURRENCY_TYPE;
        @SerializedName("P_PRICE")
        public String P_PRICE;
        @SerializedName("P_SEQ_GOLD_TRANS")
        public String P_SEQ_GOLD_TRANS;
        /**
         * The JSON key and the field are lower-case p_bnd, while the constructor parameters and
         * accessors spell it P_bnd; they all refer to this one field.
         */
        @SerializedName("p_bnd")
        public String p_bnd;
        @SerializedName("P_SEQ")
        public String P_SEQ;

        public String P_PIECE_TYPE1;
        public String P_GOLD1;
        public String P_CURRENCY_TYPE1;
        public String p_bnd1;

        public String getP_SEQ() {
                return P_SEQ;
        }

        /**
         * P_SEQ gets a value only from this setter or from the fourteen-argument constructor.
         */
        public void setP_SEQ(String p_SEQ) {
                P_SEQ = p_SEQ;
        }

        /**
         * Fills nine fields in parameter order; P_SEQ, P_PIECE_TYPE1, P_GOLD1, P_CURRENCY_TYPE1
         * and p_bnd1 stay null until they are set.
         */
        public GoldType(String P_PIECE_TYPE, String P_GOLD_SUB_TYPE, String P_CNT, String P_GOLD, String P_WEIGHT, String P_CURRENCY_TYPE,
                        String P_PRICE, String P_SEQ_GOLD_TRANS, String P_bnd) {
                this.P_PIECE_TYPE = P_PIECE_TYPE;
                this.P_GOLD_SUB_TYPE = P_GOLD_SUB_TYPE;
                this.P_CNT = P_CNT;
                this.P_GOLD = P_GOLD;
                this.P_WEIGHT = P_WEIGHT;
                this.P_CURRENCY_TYPE = P_CURRENCY_TYPE;
                this.P_PRICE = P_PRICE;
                this.P_SEQ_GOLD_TRANS = P_SEQ_GOLD_TRANS;
                this.p_bnd = P_bnd;
        }

        /**
         * All fourteen arguments are Strings, so a misplaced argument compiles silently. P_bnd1
         * comes before P_bnd and P_SEQ comes last, unlike the field declaration order.
         */
        public GoldType(String P_PIECE_TYPE, String P_GOLD_SUB_TYPE, String P_CNT, String P_GOLD, String P_WEIGHT, String P_CURRENCY_TYPE,
                        String P_PRICE, String P_SEQ_GOLD_TRANS, String P_PIECE_TYPE1, String P_GOLD1, String P_CURRENCY_TYPE1,
                        String P_bnd1, String P_bnd, String P_SEQ) {
                this.P_PIECE_TYPE = P_PIECE_TYPE;
                this.P_GOLD_SUB_TYPE = P_GOLD_SUB_TYPE;
                this.P_CNT = P_CNT;
                this.P_GOLD = P_GOLD;
                this.P_WEIGHT = P_WEIGHT;
                this.P_CURRENCY_TYPE = P_CURRENCY_TYPE;
                this.P_PRICE = P_PRICE;
                this.P_SEQ_GOLD_TRANS = P_SEQ_GOLD_TRANS;
                this.P_PIECE_TYPE1 = P_PIECE_TYPE1;
                this.P_GOLD1 = P_GOLD1;
                this.P_CURRENCY_TYPE1 = P_CURRENCY_TYPE1;
                this.p_bnd1 = P_bnd1;
                this.p_bnd = P_bnd;
                this.P_SEQ = P_SEQ;
        }

        public String getP_GOLD_SUB_TYPE() {
                return P_GOLD_SUB_TYPE;
        }

        public void setP_GOLD_SUB_TYPE(String p_GOLD_SUB_TYPE) {
                P_GOLD_SUB_TYPE = p_GOLD_SUB_TYPE;
        }

        public void setP_bnd(String P_bnd){
                this.p_bnd = P_bnd;
        }
        public String getP_bnd() {
                return p_bnd;
        }

        /**
         * p_bnd1 is set only here or through the fourteen-argument constructor; the nine-argument
         * one never touches it.
         */
        public void setP_bnd1(String P_bnd1){
                this.p_bnd1 = P_bnd1;
        }

        public String getP_bnd1() {
                return p_bnd1;
        }

        public void setP_PIECE_TYPE(String P_PIECE_TYPE) {
                this.P_PIECE_TYPE = P_PIECE_TYPE;
        }

        public void setP_CNT(String P_CNT) {
                this.P_CNT = P_CNT;
        }

        public void setP_GOLD(String P_GOLD) {
                this.P_GOLD = P_GOLD;
        }

        public void setP_WEIGHT(String P_WEIGHT) {
                this.P_WEIGHT = P_WEIGHT;
        }

        public void setP_CURRENCY_TYPE(String P_CURRENCY_TYPE) {
                this.P_CURRENCY_TYPE = P_CURRENCY_TYPE;
        }

        public void setP_PRICE(String P_PRICE) {
                this.P_PRICE = P_PRICE;
        }

        public void setP_SEQ_GOLD_TRANS(String P_SEQ_GOLD_TRANS) {
                this.P_SEQ_GOLD_TRANS = P_SEQ_GOLD_TRANS;
        }

        public void setP_PIECE_TYPE1(String P_PIECE_TYPE1) {
                this.P_PIECE_TYPE1 = P_PIECE_TYPE1;
        }

        public void setP_GOLD1(String P_GOLD1) {
                this.P_GOLD1 = P_GOLD1;
        }

        public void setP_CURRENCY_TYPE1(String P_CURRENCY_TYPE1) {
                this.P_CURRENCY_TYPE1 = P_CURRENCY_TYPE1;
        }

        public String getP_PIECE_TYPE() {
                return P_PIECE_TYPE;
        }

        public String getP_CNT() {
                return P_CNT;
        }

        public String getP_GOLD() {
                return P_GOLD;
        }

        public String getP_WEIGHT() {
                return P_WEIGHT;
        }

        public String getP_CURRENCY_TYPE() {
                return P_CURRENCY_TYPE;
        }

        public String getP_PRICE() {
                return P_PRICE;
        }

        public String getP_SEQ_GOLD_TRANS() {
                return P_SEQ_GOLD_TRANS;
        }

        public String getP_PIECE_TYPE1() {
                return P_PIECE_TYPE1;
        }

        public String getP_GOLD1() {
                return P_GOLD1;
        }

        public String getP_CURRENCY_TYPE1() {
                return P_CURRENCY_TYPE1;
        }
}
