/*
 * Collects the names of bonded Bluetooth devices that are currently connected and stores them,
 * Base64-encoded and joined, as the "bdn" parameter of this data provider. The constructor looks
 * up BluetoothDevice.isConnected by reflection. collectBluetoothDevices then requires that method,
 * the BLUETOOTH permission and an enabled default adapter, and clears all parameters with
 * removeAll when the permission or adapter check fails. getConnectedDeviceNames walks the bonded
 * set, skips device classes listed in deviceClasses and keeps only non-empty names.
 */
package ads.display;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class BluetoothDeviceProbe extends DataProvider {
    /** список классов устройств (компьютеры и телефоны), которые мы хотим игнорировать */
    public static final int[] deviceClasses = DataUtils.arrayOf(
            0x0104,
            0x0110,
            0x010C,
            0x0114,
            0x0204,
            0x0208,
            0x0214,
            0x0210,
            0x020C,
            0x0200,
            0x0108,
            0x0100,
            0x0118
    );
    /** метод BluetoothDevice.isConnected(), полученный через рефлексию */
    public Method isConnectedMethod;

    public BluetoothDeviceProbe() {
        try {
            // If the lookup throws, isConnectedMethod stays null and collectBluetoothDevices
            // returns without touching stored parameters.
            isConnectedMethod = BluetoothDevice.class.getMethod("isConnected");
        } catch (Throwable t) {/*do nothing*/}
    }

    /** возвращает список имён подключённых устройств в Base64 */
    @SuppressLint("MissingPermission")
    public static List<String> getConnectedDeviceNames(BluetoothAdapter bluetoothAdapter,
                                                       Method isConnected) {
        List<String> bluetoothDeviceNames = new ArrayList<>();
        // Any throwable, such as a null bonded set, a null BluetoothClass or a failed reflective
        // call, ends the loop, and the names gathered so far are returned.
        try {
            Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : devices) {
                int deviceClass = device.getBluetoothClass().getDeviceClass();
                if (containsClass(deviceClass)) {
                    // устройство из игнорируемого класса
                    continue;
                }
                // The reflective result is unboxed here; a null return would throw and be
                // swallowed by the catch below.
                if ((Boolean) isConnected.invoke(device)) {
                    String deviceName = device.getName();
                    if (!TextUtils.isEmpty(deviceName)) {
                        // Name bytes use the platform default charset; NO_WRAP keeps each encoded
                        // name on one line, and the Base64 output is ASCII, so reading it back as
                        // UTF-8 loses nothing.
                        deviceName = new String(Base64.encode(deviceName.getBytes(), Base64.NO_WRAP), "UTF-8");
                        bluetoothDeviceNames.add(deviceName);
                    }
                }
            }
        } catch (Throwable th) {/*do nothing*/}
        return bluetoothDeviceNames;
    }

    private static boolean containsClass(int deviceClass) {
        for (int c : deviceClasses) {
            if (c == deviceClass) {
                return true;
            }
        }
        return false;
    }

    /**
     * собирает список имён подключённых bluetooth-устройств
     */
    @SuppressLint("MissingPermission")
    public void collectBluetoothDevices(Context context) {
        // Unlike the permission and adapter checks below, this early return leaves previously
        // stored parameters in place.
        if (isConnectedMethod == null) {
            // метод isConnected недоступен
            return;
        }
        boolean isPermissionGranted = DataProvider.hasPermission(Manifest.permission.BLUETOOTH, context);
        if (!isPermissionGranted) {
            removeAll();
            return;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            removeAll();
            return;
        }
        List<String> devices = getConnectedDeviceNames(bluetoothAdapter, isConnectedMethod);
        // An empty list stores null as the value rather than an empty joined string.
        addParam("bdn", devices.isEmpty() ? null : DataUtils.join(devices));
    }
}
