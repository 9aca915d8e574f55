/*
 * Retrofit asks this factory for converters. Any request body is written as fastjson bytes, while
 * only BaseResponse types are read back, and other response types are left to the other factories.
 */
package converter;

import com.alibaba.fastjson.JSON;
import com.mt.net.helper.BaseResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for the fastjson models: request bodies (JSONObject, maps, models) are written
 * as JSON, and ApiResponse2/BaseResponse results are read with their full generic type.
 */
public class ConverterFactory extends Converter.Factory {
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=UTF-8");

    public static ConverterFactory create() {
        return new ConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Every parameter type gets this converter, whatever its type or annotations.
        return value -> RequestBody.create(JSON.toJSONBytes(value), JSON_TYPE);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For example, BaseResponse<User> reduces to its raw type, BaseResponse, for the check
        // below.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        // Returning null makes Retrofit try the next converter factory for this type.
        if (!(raw instanceof Class) || !BaseResponse.class.isAssignableFrom((Class<?>) raw)) {
            return null;
        }
        return value -> {
            try {
                // The full generic type is passed in, so nested results keep their element types.
                // The finally block closes the body even when parsing fails.
                return JSON.parseObject(value.string(), type);
            } finally {
                value.close();
            }
        };
    }
}
