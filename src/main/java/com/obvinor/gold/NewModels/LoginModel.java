/*
 * Gson target for the login answer: a Message string and a nested Result holding the token type,
 * access token, full name and user name, each bound to its JSON key by SerializedName.
 */
package com.obvinor.gold.NewModels;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of auth/moi-token/: the token and the user's names under Result.
 */
public class LoginModel {

    @SerializedName("Message")
    public String Message;

    @SerializedName("Result")
    public Result Result;

    public String getMessage() {
        return Message;
    }

    public Result getResult() {
        return Result;
    }

    /**
     * Bound to the "Result" key; Gson leaves it null when the answer has no such key, so callers
     * should check before reading the token.
     */
    public static class Result {

        @SerializedName("token_type")
        public String token_type;
        @SerializedName("access_token")
        public String access_token;
        @SerializedName("FullName")
        public String FullName;
        @SerializedName("UserName")
        public String UserName;

        public String getToken_type() {
            return token_type;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getFullName() {
            return FullName;
        }

        public String getUserName() {
            return UserName;
        }
    }
}
