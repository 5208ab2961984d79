package vn.tormerex.game.sdk.facebook;

/**
 * Facebook permissions the SDK may ask for, by their Graph API names.
 */
public enum Permissions {
    PUBLISH_ACTION("publish_actions"),
    PUBLIC_PROFILE("public_profile"),
    EMAIL("email"),
    USER_PHOTOS("user_photos"),
    USER_BIRTHDAY("user_birthday"),
    USER_LOCATION("user_location"),
    PUBLISH_STREAM("publish_stream");

    private final String mValue;

    /**
     * getValue is the name SohaFacebookConfiguration passes to the session request.
     */
    Permissions(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
