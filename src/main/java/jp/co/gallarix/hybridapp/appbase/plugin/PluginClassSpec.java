/*
 * Immutable plugin registration entry built through Builder. The builder fixes key and class at
 * construction and lets skipInstantiation be set until build copies it.
 */
package jp.co.gallarix.hybridapp.appbase.plugin;

/**
 * A plugin key and the class created for it.
 */
public final class PluginClassSpec {
    public final String key;
    public final Class<? extends IPluginBase> pluginClass;
    /**
     * False unless it is set on the builder before build, since the builder field starts at the
     * boolean default.
     */
    public final boolean skipInstantiation;

    public PluginClassSpec(final Builder builder) {
        this.key = builder.key;
        this.pluginClass = builder.pluginClass;
        this.skipInstantiation = builder.skipInstantiation;
    }

    public static final class Builder {
        public final String key;
        public final Class<? extends IPluginBase> pluginClass;
        /**
         * The only mutable builder field; changes after build do not reach the spec.
         */
        public boolean skipInstantiation;

        public Builder(final String key, final Class<? extends IPluginBase> pluginClass) {
            this.key = key;
            this.pluginClass = pluginClass;
        }

        public PluginClassSpec build() {
            return new PluginClassSpec(this);
        }
    }
}
