/*
 * Sets an LED colour on a BLE device by writing checksummed RGB packets to a single
 * characteristic. checkService has to succeed first, because it stores the characteristic that
 * setColor writes to. Failed writes are reported through onWriteError.
 */
package kr.co.evvavel.ive.LiveStream.ble.services

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import kr.co.evvavel.ive.LiveStream.ble.base.BaseBleService
import kr.co.evvavel.ive.LiveStream.fsm.FsmColor

class BleStick(
    private val gattConnection: BluetoothGatt
) : BaseBleService(gattConnection) {

    override suspend fun checkService(services: List<BluetoothGattService>): Boolean {
        val service = services.find("00010203-0405-0607-0809-0a0b0c0d1911")
        if (service == null) return false
        val characteristics = service.characteristics
        txChar = characteristics.find("00010203-0405-0607-0809-0a0b0c0d2b19")
        // If the service exists but the characteristic is missing, txChar ends up null and this
        // returns false.
        return txChar != null
    }

    private var txChar: BluetoothGattCharacteristic? = null

    var onWriteError: (() -> Unit)? = null

    internal suspend fun setColor(color: FsmColor) {
        setColor(color.r, color.g, color.b)
    }

    suspend fun setColor(r: Int, g: Int, b: Int) {
        // toByte keeps only the low eight bits, so channel values above 255 wrap around.
        val frame = byteArrayOf(
            0x01,
            0xFF.toByte(),
            0x00,
            r.toByte(),
            g.toByte(),
            b.toByte(),
            0x00,
            0x00
        )
        // Checksum: sum of all bytes after the two-byte prefix, appended as the last byte
        val checksum = frame.drop(2).sum().toByte()
        // For r=1, g=2, b=3, the checksum is 6 and the packet is nine bytes long.
        val packet = frame + checksum

        if (!write(txChar, packet)) {
            onWriteError?.invoke()
        }
    }
}
