/*
 * Checks how `EnumUtils` lists an enum's constants and builds maps from them by reflection, using
 * a small enum with a code and a label.
 */
package com.community.commom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class EnumUtilsTest {

    public enum PayType {
        WECHAT(1, "微信"), ALIPAY(2, "支付宝");

        private final int code;
        private final String label;

        PayType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }

    @Test
    public void toList() {
        // Constants come back in declaration order.
        assertEquals(Arrays.asList(PayType.WECHAT, PayType.ALIPAY), EnumUtils.toList(PayType.class));
    }

    @Test
    public void toMapByGetterOrName() {
        Map<Object, PayType> byCode = new HashMap<>();
        byCode.put(1, PayType.WECHAT);
        byCode.put(2, PayType.ALIPAY);
        // Keys are whatever the named getter returns, here the Integer codes 1 and 2.
        assertEquals(byCode, EnumUtils.toMap(PayType.class, "getCode"));
        Map<Object, PayType> byName = new HashMap<>();
        byName.put("WECHAT", PayType.WECHAT);
        byName.put("ALIPAY", PayType.ALIPAY);
        // A blank method name falls back to the constant names as keys.
        assertEquals(byName, EnumUtils.toMap(PayType.class, " "));
    }

    @Test
    public void toMapKeyToValue() {
        Map<String, Object> expected = new HashMap<>();
        expected.put("1", "微信");
        expected.put("2", "支付宝");
        // With both a key getter and a value getter, the keys become strings ("1", not 1) and the
        // values are the getter's results.
        assertEquals(expected, EnumUtils.toMap(PayType.class, "getCode", "getLabel"));
    }

    @Test
    public void notAnEnumGivesNull() {
        // `Enum.class` itself has no constants, and both overloads answer null instead of
        // throwing.
        assertNull(EnumUtils.toMap(Enum.class, "getCode"));
        assertNull(EnumUtils.toMap(Enum.class, "getCode", "getLabel"));
    }
}
