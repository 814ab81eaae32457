/*
 * Implements ARouter's SerializationService on one Gson instance, converting objects to JSON text
 * and back. init creates the Gson, and each conversion method also creates it when it is still
 * null, so a conversion works even if init has not yet run.
 */
package com.veldafen.baselib.components.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * <p>Description : ARouter的JSON序列化服务实现, 负责对象与json之间的相互转换.
 * <p/>
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    private Gson gson;

    @Override
    public void init(Context context) {
        gson = new Gson();
    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {

        if (gson == null) {
            gson = new Gson();
        }

        return gson.fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {

        if (gson == null) {
            gson = new Gson();
        }

        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {

        if (gson == null) {
            gson = new Gson();
        }

        // The Type overload accepts generic types, such as a TypeToken's type, whose type
        // arguments a plain Class cannot carry.
        return gson.fromJson(input, clazz);
    }
}
