package com.qualeria.zhgh.listener;

/**
 * Introduction:    权限允许或拒绝接口
 */
public interface CheckPermissionListener {

    //允许某权限
    void onPermissionGranted(int requestCode);

    //拒绝某权限
    void onPermissionDeny(int requestCode);

    /**
     * 申请权限执行完返回结果
     *
     * @param requestCode  请求权限代码
     * @param permissions  本次申请的所有权限：结果自行判断
     * @param grantResults 权限结果：PackageManager.PERMISSION_GRANTED 或 PackageManager.PERMISSION_DENIED
     */
    void onPermissionRequestResult(int requestCode, String[] permissions, int[] grantResults);
}
