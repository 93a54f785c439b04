/*
 * Holds a name and value pair of Strings.
 */
package com.torbeto.entity.personal.data;

public class FriendsHomeBean {

        /**
         * name : 6666
         * value : 哇哈哈哈
         */

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        /**
         * Both setters return this, so calls chain: new FriendsHomeBean().setName(n).setValue(v).
         */
        public FriendsHomeBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getValue() {
            return value;
        }

        public FriendsHomeBean setValue(String value) {
            this.value = value;
            return this;
        }
}
