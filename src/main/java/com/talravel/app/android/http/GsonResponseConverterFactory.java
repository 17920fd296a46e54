package com.talravel.app.android.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's envelope (status, desc, data...). A reply whose status is not "200" fails
 * the call with an ApiException carrying that status and desc (HttpModel shows it); any other
 * reply is read by Gson into the call's type. A String call gets the body as it came.
 */
public class GsonResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonResponseConverterFactory create(Gson gson) {
        return new GsonResponseConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    String body = value.string();
                    if (type == String.class) {
                        return body;
                    }
                    JsonObject json = new JsonParser().parse(body).getAsJsonObject();
                    String status = json.has("status") && !json.get("status").isJsonNull() ? json.get("status").getAsString() : "";
                    if (!"200".equals(status)) {
                        String desc = json.has("desc") && !json.get("desc").isJsonNull() ? json.get("desc").getAsString() : "";
                        throw new ApiException(status, desc);
                    }
                    return gson.fromJson(json, type);
                } finally {
                    value.close();
                }
            }
        };
    }
}
