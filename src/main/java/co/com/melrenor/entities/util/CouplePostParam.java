package co.com.melrenor.entities.util;

/**
 * A key with a String param for a form post, or an object for an intent extra.
 */
public class CouplePostParam {
    private String key;
    private String param;
    private Object object;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
