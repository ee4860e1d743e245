package app.model;

import java.util.Map;

/**
 * Both fields start null; nothing in this class sets or checks them.
 */
public final class NamedAttributes {

    public String name;

    /**
     * A map of attributes.
     */
    public Map<String, String> attributes;

}
