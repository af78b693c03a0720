/*
 * Declares the Retrofit endpoints the app calls on its gold-shop service: shop and user info,
 * transactions, molded-gold records, messages, settings and the login flow. Each authenticated
 * method takes the token string as its Authorization header value, and relative paths resolve
 * against the base URL of the Retrofit instance that creates the proxy. GET methods pass filters
 * as query parameters, the form-encoded POSTs send form fields, and the two molded-info POSTs
 * serialize a GoldTypeListModel as the request body using whatever converter that instance
 * registers. Each method returns an unexecuted Call that the caller must enqueue or execute.
 */
package com.obvinor.gold.rest;

import com.obvinor.gold.NewModels.LoginModel;
import com.obvinor.gold.models.JSONRESULTNew;
import com.obvinor.gold.models.ShopInfo.ShopList;
import com.obvinor.gold.models.Trancaction.DetailsGoldlist;
import com.obvinor.gold.models.Trancaction.GoldTypeListModel;
import com.obvinor.gold.models.Trancaction.TransactionDetailslist;
import com.obvinor.gold.models.Trancaction.TransactionList;
import com.obvinor.gold.models.UserShopInfo.userShopList;
import com.obvinor.gold.models.message.messageDetailsModel;
import com.obvinor.gold.models.message.messagesListResult;
import com.obvinor.gold.models.settingfile.settingList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * The token is sent exactly as passed; Retrofit omits a header whose value is null, so a null
     * token sends the request with no Authorization header at all.
     */
    @GET("ShopInfo")
    Call<ShopList> ShopInfoNew(@Header("Authorization") String token);

    @GET("UserInfo")
    Call<userShopList> userShop_new(@Header("Authorization") String token);

    @GET("TransactionDetails")
    Call<TransactionDetailslist> TransactionDetailsNew(@Header("Authorization") String token,@Query("ShopID") Integer ShopID, @Query("ID") Integer ID);

    /**
     * The query key here is lowercase "id", unlike the "ID" key used by the other detail
     * endpoints.
     */
    @GET("MoldedInfo")
    Call<DetailsGoldlist> getGoldNew(@Header("Authorization") String token,@Query("id") Integer ID);

    /**
     * Update and insert take the same body model and differ only in path, so the caller's choice
     * of method decides which server operation runs.
     */
    @POST("UpdateInfoMolded")
    Call<JSONRESULTNew> UpdateInfoMolded(@Header("Authorization") String token,@Body GoldTypeListModel goldTypeList);

    @POST("InsertInfoMolded")
    Call<JSONRESULTNew> InsertInfoMolded(@Header("Authorization") String token,@Body GoldTypeListModel goldTypeList);

    @FormUrlEncoded
    @POST("Messages")
    Call<messagesListResult> messagesNew(@Header("Authorization") String token,
                                                @Header("Content-Type") String content_type,
                                                @Field("ShopID") Integer ShopID,
                                                @Field("page") Integer page,
                                                @Field("read") Integer read);

    /**
     * Every field is a String, so numeric ids, the birth year and the transaction date must
     * already be formatted by the caller.
     */
    @FormUrlEncoded
    @POST("AddTrans")
    Call<JSONRESULTNew>
    AddTrans(
            @Header("Authorization") String token,
            @Header("Content-Type") String content_type,
            @Field("GOLD_SHOP_ID") String GOLD_SHOP_ID,
            @Field("DESCRIPTION") String DESCRIPTION,
            @Field("SELLER_NUM") String SELLER_NUM,
            @Field("SELLER_TYPE_ID") String SELLER_TYPE_ID,
            @Field("SELLER_DESC") String SELLER_DESC,
            @Field("REGIONID") String REGIONID,
            @Field("ADDRESS") String ADDRESS,
            @Field("SELLER_BIRTH_YEAR") String SELLER_BIRTH_YEAR,
            @Field("Trans_DT") String Trans_DT,
            @Field("SHOP_REGION") String SHOP_REGION,
            @Field("SHOP_MARKET") String SHOP_MARKET

    );

    /**
     * page is a primitive int, so it is always sent, whereas a null GOLD_SHOP_ID is simply omitted
     * from the form.
     */
    @FormUrlEncoded
    @POST("Transactions")
    Call<TransactionList>
    TransactionsNew(
            @Header("Authorization") String token,
            @Header("Content-Type") String content_type,
            @Field("GOLD_SHOP_ID") Integer GOLD_SHOP_ID,
            @Field("SELLER_NUM") String SELLER_NUM,
            @Field("FROM") String FROM,
            @Field("TO") String TO,
            @Field("page") int page
    );

    /**
     * A transaction is identified here by its shop id together with its sequence id.
     */
    @FormUrlEncoded
    @POST("ReturnTrans")
    Call<JSONRESULTNew>
    ReturnTransNew(
            @Header("Authorization") String token,
            @Header("Content-Type") String content_type,
            @Field("ShopID") Integer ShopID,
            @Field("SeqID") Integer SeqID) ;


    @GET("Setting")
    Call<settingList> settingListNew(@Header("Authorization") String token) ;

    /**
     * Unlike the other form posts, this one takes no Content-Type parameter; any field passed as
     * null is left out of the form.
     */
    @FormUrlEncoded
    @POST("edittrans")
    Call<JSONRESULTNew> EditTrans(
            @Header("Authorization") String token,

            @Field("GOLD_SHOP_ID")Integer GOLD_SHOP_ID,
            @Field("ID")Integer ID,
            @Field("WEIGHT")String WEIGHT,
            @Field("COUNT")String COUNT,
            @Field("PIECE_TYPE")Integer PIECE_TYPE,
            @Field("SUB_PIECE_TYPE")String SUB_PIECE_TYPE,
            @Field("GOLD_TYPE")Integer GOLD_TYPE,
            @Field("PRICE")String PRICE,
            @Field("DESCRIPTION")String DESCRIPTION,
            @Field("SELLER_NUM")String SELLER_NUM,
            @Field("SELLER_TYPE_ID")Integer SELLER_TYPE_ID,
            @Field("SELLER_DESC")String SELLER_DESC,
            @Field("REGIONID")Integer REGIONID,
            @Field("ADDRESS")String ADDRESS,
            @Field("SELLER_BIRTH_YEAR")String SELLER_BIRTH_YEAR,
            @Field("Other")String Other,
            @Field("Trans_DT")String Trans_DT,
            @Field("type")String type,
            @Field("gold_type")String gold_type,
            @Field("currency")Integer currency,
            @Field("SHOP_REGION")Integer SHOP_REGION,
            @Field("SHOP_MARKET")Integer SHOP_MARKET
    );

    /**
     * ShopID is a primitive int and is always sent, while a null ID is dropped from the query.
     */
    @GET("MessageDetails")
    Call<messageDetailsModel>MessageDetailsNew(@Header("Authorization") String token, @Query("ID") Integer ID,@Query("ShopID") int ShopID) ;


    @FormUrlEncoded
    @POST
    Call<LoginModel> LoginNew(@Header("Content-Type") String content_type,
                              @Url String url,
                              @Field("username") String username,
                              @Field("password") String password,
                              @Field("System") String system,
                              @Field("DeviceID") String DeviceID,
                              @Field("Version") String Version
    );

    /**
     * Also uses the full URL from url and sends no Authorization header.
     */
    @FormUrlEncoded
    @POST
    Call<LoginModel> VerifyCode(@Header("Content-Type") String content_type,
                                @Url String url,
                                @Field("Code") String Code,
                                @Field("DeviceID") String DeviceID
    );

    /**
     * The whole request, including any query string, comes from url; nothing else is added.
     */
    @GET
    Call<LoginModel> ReplaySendCode(@Url String url);
}
