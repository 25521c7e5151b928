/*
 * Callback ErrorRegistry invokes with the registered pair that matches a newly set error.
 */
package frame.gaia.error;

/**
 * 组件错误监听器
 */
public interface ErrorListener {

  void onError(ErrorPair pair);
}
