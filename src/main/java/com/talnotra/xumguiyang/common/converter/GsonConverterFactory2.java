package com.talnotra.xumguiyang.common.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.talnotra.xumguiyang.net.response.ErrorResponse;
import com.talnotra.xumguiyang.net.response.ResultException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用给定的Gson解析响应；响应无法按返回类型解析时，按ErrorResponse取出
 * returnFlag与returnStr，以ResultException交给Observer的onError
 */
public class GsonConverterFactory2 extends Converter.Factory {
    private final Gson gson;

    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    private GsonConverterFactory2(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String body = value.string();
                try {
                    return adapter.fromJson(body);
                } catch (JsonParseException | IllegalStateException e) {
                    ErrorResponse error;
                    try {
                        error = gson.fromJson(body, ErrorResponse.class);
                    } catch (RuntimeException e2) {
                        throw e;
                    }
                    if (error == null) {
                        throw e;
                    }
                    throw new ResultException(error.getReturnFlag(), error.getReturnStr());
                } finally {
                    value.close();
                }
            }
        };
    }

}
