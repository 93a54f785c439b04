/*
 * Carries a result flag plus a list of area records, each naming its parent key.
 */
package com.melnodex.entity;

import java.util.List;

public class AreaDto extends BaseDto{

    public static class Data {
        public int IDKEY;
        public String NAMES;
        public int PARENTIDKEY;
    }

    public List<Data> data;
}
