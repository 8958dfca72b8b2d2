/*
 * Retrofit converter that handles only String: responses are read whole into a String, and String
 * request bodies are sent as text/plain. For any other type both methods return null, which tells
 * Retrofit to try the next registered factory.
 */
package com.velnolix.masterleague.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 服务器返回结果是String文本的自定义convert
 */
public class TextConverterFactory extends Converter.Factory {

    private static final MediaType TEXT_PLAIN_TYPE = MediaType.parse("text/plain");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the entire body into memory and closes it, decoding with the
                    // body's charset or, if none is given, UTF-8.
                    return value.string();
                }
            };
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    // OkHttp encodes the text as UTF-8 because this media type names no charset.
                    return RequestBody.create(TEXT_PLAIN_TYPE, value);
                }
            };
        }
        return null;
    }
}
