/*
 * Contract for a Bluetooth printer service, resolved through ServiceFactory. Devices are found
 * with open or scan, connected with connect, and sent PrinterModel lists through print or
 * printWithConfirm. XObserver instances are registered and unregistered through the observer
 * methods. scan and connect report asynchronously as RxJava Observables rather than returning
 * results directly.
 */
package com.jaldedor.android.lite.common.service;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jaldedor.android.base.observer.XObserver;
import com.jaldedor.android.lite.common.printer.PrinterModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取蓝牙打印机管理服务
 */
public interface IBluetoothService extends IXNService {

    int getCollectionPrinterMode();

    /**
     * 获取绑定的蓝牙打印机设备参数
     */
    BluetoothDevice getConnectedDevice();

    /**
     * 打开蓝牙
     * @param activity 当打开蓝牙时的父页面
     */
    List<BluetoothDevice> open(@NonNull Activity activity);

    /**
     * 侦测蓝牙设备
     * @param activity 侦测设备时的父页面, 用于打开蓝牙
     */
    @NonNull
    Observable<BluetoothDevice> scan(@NonNull Activity activity);

    /**
     * Emits Boolean values for the given device instead of returning a result synchronously.
     */
    @NonNull
    Observable<Boolean> connect(@NonNull BluetoothDevice device);
    /*************************************************************外部打印机连接通用配置*****************************************/
    void print(@NonNull List<PrinterModel> printList, String tag);

    boolean isBluetoothOpen();

    /**
     * 判断是否支持该打印机品牌
     */
    boolean isDeviceSupported(BluetoothDevice device);


    void addObserver(XObserver xObserver);

    void removeObserver(XObserver xObserver);

    Fragment createBluetoothManagerFragment();

    /**
     * Unlike print, this takes a FragmentManager and an ArrayList of models in addition to the
     * tag.
     */
    void printWithConfirm(@NonNull FragmentManager fragmentManager,@NonNull ArrayList<PrinterModel> printerModels, String tag);

    void resumeConnect();
}
