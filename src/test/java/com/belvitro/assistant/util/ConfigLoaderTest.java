/*
 * Pins ConfigLoader's reflection-based JSON mapping with two plain holder classes, Sample and the
 * nested Item. One test writes a Sample, one reads a hand-written reply into one, and one writes
 * then reads back before also reading a JSONConfig reply. Together they fix the rules: statics are
 * skipped both ways, an unset string goes out as empty text, a null array is left out, and nested
 * objects and object arrays travel as JSON text.
 */
package com.belvitro.assistant.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvitro.assistant.config.JSONConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ConfigLoader's JSON mapping, which every request body, every reply, the config and the saved
 * user go through: public instance fields by exact name, nested objects as JSON text.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    public static class Item {
        public int id;
        public String name;
    }

    public static class Sample {
        /**
         * A static with a non-default value: writing must leave it out, and reading "shared":99
         * must leave it 7.
         */
        public static int shared = 7;
        public int count;
        public long big;
        public boolean flag;
        public double ratio;
        public String text;
        /**
         * A default the reply never names, so jsonToObject must leave it as it is.
         */
        public String kept = "kept";
        public String[] tags;
        public int[] scores;
        public Item[] items;
        public Item item;
    }

    @Test
    public void objectToJsonWritesFieldsAndNestsObjectsAsText() throws Exception {
        Sample s = new Sample();
        s.count = 3;
        // 5000000000 is above Integer.MAX_VALUE (2147483647), so the long must be written without
        // narrowing.
        s.big = 5000000000L;
        s.scores = new int[] {1, 2};
        s.item = new Item();
        s.item.id = 9;
        // items holds the same Item as item, so both nested fields carry id 9.
        s.items = new Item[] {s.item};
        JSONObject json = new JSONObject(ConfigLoader.objectToJson(s));

        assertEquals(3, json.getInt("count"));
        assertEquals(5000000000L, json.getLong("big"));
        assertEquals("", json.getString("text"));
        assertFalse(json.has("shared"));
        assertFalse(json.has("tags"));
        assertEquals(2, json.getJSONArray("scores").length());
        // Nested objects come out as strings holding JSON, so reading them takes a second parse.
        assertTrue(json.get("item") instanceof String);
        assertEquals(9, new JSONObject(json.getString("item")).getInt("id"));
        assertTrue(json.get("items") instanceof String);
        assertEquals(9, new JSONObject(new JSONArray(json.getString("items")).getString(0)).getInt("id"));
    }

    @Test
    public void jsonToObjectFillsByNameAndKeepsWhatIsMissing() {
        Sample s = new Sample();
        s.item = new Item();
        // count arrives as the string "12" yet becomes int 12; "item":"" leaves s.item with id 0;
        // "unknown" has no field and is ignored.
        String reply = "{\"count\":\"12\",\"big\":7,\"flag\":true,\"ratio\":0.5,\"text\":\"中文\","
                + "\"tags\":[\"a\",\"b\"],\"scores\":[4,5],\"items\":[{\"id\":1,\"name\":\"x\"},{\"id\":2}],"
                + "\"item\":\"\",\"shared\":99,\"unknown\":1}";
        assertTrue(ConfigLoader.jsonToObject(reply, s));

        assertEquals(12, s.count);
        assertEquals(7L, s.big);
        assertTrue(s.flag);
        assertEquals(0.5, s.ratio, 0);
        assertEquals("中文", s.text);
        assertEquals("kept", s.kept);
        assertArrayEquals(new String[] {"a", "b"}, s.tags);
        assertArrayEquals(new int[] {4, 5}, s.scores);
        assertEquals(2, s.items.length);
        assertEquals("x", s.items[0].name);
        // The second element had no name key, so it stays null.
        assertNull(s.items[1].name);
        assertEquals(0, s.item.id);
        assertEquals(7, Sample.shared);

        // Unparsable text and null both give false instead of throwing.
        assertFalse(ConfigLoader.jsonToObject("not json", s));
        assertFalse(ConfigLoader.jsonToObject(null, s));
    }

    @Test
    public void roundTripRestoresNestedObjectsAndConfigKeepsItsStaticUrl() {
        Sample s = new Sample();
        s.flag = true;
        s.scores = new int[] {3};
        s.item = new Item();
        s.item.name = "n";
        s.items = new Item[] {s.item};
        Sample back = new Sample();
        // Reading back what objectToJson wrote restores the nested Item from its text form in both
        // item and items[0].
        assertTrue(ConfigLoader.jsonToObject(ConfigLoader.objectToJson(s), back));
        assertTrue(back.flag);
        assertArrayEquals(new int[] {3}, back.scores);
        assertEquals("n", back.item.name);
        assertEquals("n", back.items[0].name);

        // URL is static, so the reply's "URL" must not replace it, while root, countDown and the
        // other instance fields are filled.
        String url = JSONConfig.URL;
        JSONConfig config = new JSONConfig();
        assertTrue(ConfigLoader.jsonToObject("{\"root\":\"http://127.0.0.1:1/api/\",\"channelState\":1,"
                + "\"countDown\":60,\"rechargeMinGold\":1000,\"login\":\"login.do\",\"URL\":\"http://other/\"}", config));
        assertEquals("http://127.0.0.1:1/api/", config.root);
        assertEquals(1, config.channelState);
        assertEquals(60, config.countDown);
        assertEquals(1000L, config.rechargeMinGold);
        assertEquals("login.do", config.login);
        assertEquals(url, JSONConfig.URL);
    }
}
