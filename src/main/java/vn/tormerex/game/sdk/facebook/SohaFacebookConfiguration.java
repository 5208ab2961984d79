/*
 * A Builder fills one configuration object, which SohaFacebook reads for the app id, the
 * permission names and the default audience of a new session.
 */
package vn.tormerex.game.sdk.facebook;

import com.facebook.SessionDefaultAudience;

import java.util.ArrayList;
import java.util.List;

/**
 * What SohaFacebook opens its session with; made through the Builder.
 */
public class SohaFacebookConfiguration {

    private String mAppId;
    private String mNamespace;
    private final List<String> mPermissions = new ArrayList<String>();
    /**
     * FRIENDS unless the Builder sets another audience.
     */
    private SessionDefaultAudience mDefaultAudience = SessionDefaultAudience.FRIENDS;

    public String getAppId() {
        return mAppId;
    }

    public List<String> getPermissions() {
        // Returns the held list itself, so changes made through it affect the configuration.
        return mPermissions;
    }

    public SessionDefaultAudience getDefaultAudience() {
        return mDefaultAudience;
    }

    public static class Builder {

        private final SohaFacebookConfiguration mConfiguration = new SohaFacebookConfiguration();

        public Builder setAppId(String appId) {
            mConfiguration.mAppId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            mConfiguration.mNamespace = namespace;
            return this;
        }

        public Builder setPermissions(Permissions[] permissions) {
            // Replaces any earlier permissions with the Graph names of the given ones, in order;
            // duplicates are kept.
            mConfiguration.mPermissions.clear();
            for (Permissions permission : permissions) {
                mConfiguration.mPermissions.add(permission.getValue());
            }
            return this;
        }

        public Builder setDefaultAudience(SessionDefaultAudience audience) {
            mConfiguration.mDefaultAudience = audience;
            return this;
        }

        public SohaFacebookConfiguration build() {
            // Returns the same object on every call, so setters called after build still change
            // it.
            return mConfiguration;
        }
    }
}
