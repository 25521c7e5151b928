/*
 * Collects the color resource ids the scanner view uses for corners, candidate result points, the
 * result overlay, the laser line and the mask.
 */
package qrcode.scan;
import com.NORLEFEN.NVMS7000.R;

public final class ColorRes {
  public static final int tool_qrcode_corner = R.color.tool_qrcode_corner;
  public static final int tool_qrcode_possible_result_points = R.color.tool_qrcode_possible_result_points;
  public static final int tool_qrcode_result_view = R.color.tool_qrcode_result_view;
  public static final int tool_qrcode_viewfinder_laser = R.color.tool_qrcode_viewfinder_laser;
  public static final int tool_qrcode_viewfinder_mask = R.color.tool_qrcode_viewfinder_mask;
}
