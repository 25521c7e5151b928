package frame.gaia;

/**
 * Holds resource ids used by the error registry for fallback messages.
 */
public final class GaiaResources {
  // String resource id of the unknown error message.
  public static final int frame_gaia_kUnknownError = 2131558463;
}
