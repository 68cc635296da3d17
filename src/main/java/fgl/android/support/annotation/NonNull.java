package fgl.android.support.annotation;

/**
 * Marks a value that is never null.
 */
public @interface NonNull {
}
