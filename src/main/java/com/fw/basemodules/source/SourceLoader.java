package com.fw.basemodules.source;

/**
 * A config source the registry can refresh: load uses the cache when it is fresh, reload always
 * asks the server.
 */
public interface SourceLoader {
    Object load(String... params);

    Object reload(String... params);
}
