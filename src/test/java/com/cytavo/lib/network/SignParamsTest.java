/*
 * Checks that BaseRequest.signParams keeps the JSON fields it is given and adds _s and _sig. _sig
 * must be the Encode MD5 of every field sorted by name and joined as name=value with nothing
 * between the pairs. For example, "_s=" + s + "name=Annuid=7", where _ sorts before lowercase
 * letters. The expected string is rebuilt from the _s that comes back, so the check holds whatever
 * value _s carries.
 */
package com.cytavo.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.cytavo.official.util.Encode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cytavo.stubserver.StubServerRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubServerRunner.class)
public class SignParamsTest {

    @Test
    public void signatureCoversTheSortedParamsAndTheTime() {
        Context context = RuntimeEnvironment.getApplication();
        String signed = BaseRequest.signParams("{\"uid\":\"7\",\"name\":\"Ann\"}", context);
        Map<String, String> sent = new Gson().fromJson(signed, new TypeToken<Map<String, String>>() {
        }.getType());

        assertEquals("7", sent.get("uid"));
        assertEquals("Ann", sent.get("name"));
        String s = sent.get("_s");
        assertNotNull(s);
        assertNotNull(sent.get("_sig"));
        assertEquals(Encode.encodeMD5("_s=" + s + "name=Annuid=7", context), sent.get("_sig"));
        // Changing only the uid value gives a different digest, so the signature covers the values
        // and not just the names.
        assertNotEquals(Encode.encodeMD5("_s=" + s + "name=Annuid=8", context), sent.get("_sig"));
    }
}
