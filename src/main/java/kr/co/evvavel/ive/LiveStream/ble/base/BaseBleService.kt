/*
 * Base for BLE service handlers bound to one BluetoothGatt. A subclass decides through
 * checkService whether the discovered services fit, then uses the protected helpers to enable
 * notifications and to write and read characteristics. The find overloads look up characteristics,
 * services and descriptors by UUID string. The class is itself a MainScope coroutine scope, so
 * coroutines launched on it run on the Android main dispatcher.
 */
package kr.co.evvavel.ive.LiveStream.ble.base

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withTimeoutOrNull

import kr.co.evvavel.ive.LiveStream.Log

abstract class BaseBleService(
    protected val gatt: BluetoothGatt
) : CoroutineScope by MainScope() {

    // services를 체크하는 역할
    abstract suspend fun checkService(services: List<BluetoothGattService>) : Boolean

    protected suspend fun BluetoothGattCharacteristic.enableNotification() {
        // 알림기능 기능(데이터 전송 역할을 함)을 enable하여 notify를 발생시킴
        gatt.setCharacteristicNotification(this, true)

        // UUID : 00002902-0000-1000-8000-00805f9b34fb는 CCCD 를 의미한다 표준 0x2902 Hex
        this.descriptors.find("00002902-0000-1000-8000-00805f9b34fb")
            ?.let {
                // The value must be set before writeDescriptor, because this form of the call
                // sends the descriptor's stored value. If the 0x2902 descriptor is missing, only
                // the local notification flag is set.
                it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(it)
            }
    }

    /**
     * Returns false for a null characteristic, a write the stack rejects, a timeout (default
     * 5000 ms) or any exception, and true otherwise.
     */
    protected suspend fun write(
        writeCharacteristic: BluetoothGattCharacteristic?,
        data: ByteArray,
        timeout: Long = 5000L
    ): Boolean {
        if (writeCharacteristic == null) {
            Log.e("writeCharacteristic NULL")
            return false
        }
        try {
            withTimeoutOrNull(timeout) {
                writeCharacteristic.value = data
                gatt.writeCharacteristic(writeCharacteristic)
            }?.takeIf { it } ?: run {
                Log.e("tx timeout or rejected")
                return false
            }
        }catch (e: Exception){
            Log.e("tx Exception ${e.message}")
            return false
        }
        return true
    }

    protected suspend fun read(
        characteristic: BluetoothGattCharacteristic?,
        timeout: Long = 5000L,
        block : (ByteArray?)-> Unit
    ){
        if (characteristic == null) {
            Log.e("readCharacteristic NULL")
            block.invoke(null)
            return
        }

        withTimeoutOrNull(timeout) {
            // The block gets the value already cached on the characteristic. No read request is
            // sent to the device here.
            block.invoke(characteristic.value)
        } ?: run {
            Log.e("rx timeout")
            block.invoke(null)
        }
    }



    fun List<BluetoothGattCharacteristic>.find(uuid: String): BluetoothGattCharacteristic? {
        // Called with a lambda, find resolves to the standard library's predicate version, not
        // back to this String overload. A malformed uuid string makes UUID.fromString throw.
        return find { it.uuid == UUID.fromString(uuid) }
    }

    fun List<BluetoothGattService>.find(uuid: String): BluetoothGattService? {
        return find { it.uuid == UUID.fromString(uuid) }
    }

    fun List<BluetoothGattDescriptor>.find(uuid: String): BluetoothGattDescriptor? {
        return find { it.uuid == UUID.fromString(uuid) }
    }
}
