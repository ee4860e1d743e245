package app.model;

import java.util.Set;

/**
 * Both fields start null; nothing in this class sets or checks them.
 */
public final class NamedTags {

    public String name;

    /**
     * A set of tags.
     */
    public Set<String> tags;

}
