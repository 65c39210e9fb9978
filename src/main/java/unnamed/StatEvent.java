/*
 * Collects statistics event fields in an Android Bundle under keys with type suffixes. Builder
 * starts the Bundle with the event name under name_s, and each setter adds one field and returns
 * the same builder for chaining. EventParams creates the same named Bundle but exposes it as a
 * public field, so callers add fields directly.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class StatEvent {
    /**
     * 创建一个指定事件名字的statevent
     */
    public static Builder createEvent(String name) {
        TextUtils.isEmpty(name);
        return new Builder(name);
    }


    public static final class Builder {

        /**
         * Set only by the constructor, so it is non-null for every Builder made by createEvent.
         */
        private Bundle extras;

        private Builder(String name) {
            this.extras = new Bundle();
            this.extras.putString("name_s", (String) name);
        }

        /**
         * 设置埋点页面的来源页面
         *
         * @return 建造者对象
         */
        public Builder setFromSource(String from) {
            if (extras != null) {
                extras.putString("from_source_s", from);
            }
            return this;
        }

        public Builder setContainer(String container) {
            if (extras != null) {
                extras.putString("container_s", container);
            }
            return this;
        }

        public Builder setCategory(String category) {
            if (extras != null) {
                extras.putString("category_s", category);
            }
            return this;
        }

        public Builder setPosition(int position) {
            if (extras != null) {
                extras.putInt("position_l", position);
            }
            return this;
        }

    }
    public static final class EventParams {

        public Bundle extras;

        /**
         * The byte argument is ignored; this constructor only passes the name to the private one.
         */
        public EventParams(String name, byte unused) {
            this(name);
        }

        private EventParams(String name) {
            this.extras = new Bundle();
            this.extras.putString("name_s", (String) name);
        }

    }
}
