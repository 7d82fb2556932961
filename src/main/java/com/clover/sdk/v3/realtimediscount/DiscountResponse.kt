package com.clover.sdk.v3.realtimediscount

import android.os.Parcel
import android.os.Parcelable

/**
 * A response from a real-time discount service.
 *
 * @property discountAmount The discount amount.
 * @property tipAmount The tip amount. Optional.
 * @property taxAmount The tax amount. Optional.
 * @property orderId The identifier of the order the discount was calculated for. Optional.
 * @property discountType The type of discount applied.
 * @property success True if the discount finished without an error.
 * @property errorMessage A readable message describing any error that occurred during the discount calculation. Optional.
 */
data class DiscountResponse(
    val discountAmount: Long,
    val tipAmount: Long? = null,
    val taxAmount: Long? = null,
    val orderId: String? = null,
    val discountType: String,
    val success: Boolean,
    val errorMessage: String? = null
) : Parcelable {

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(discountAmount)
        // Nullable longs are written as a presence flag followed by the value
        if (tipAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(tipAmount)
        }
        if (taxAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(taxAmount)
        }
        dest.writeString(orderId)
        dest.writeString(discountType)
        // Stored as an int; on reading, any nonzero value becomes true.
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(errorMessage)
    }

    class Creator : Parcelable.Creator<DiscountResponse> {
        override fun createFromParcel(parcel: Parcel): DiscountResponse {
            // Fields are read in exactly the order writeToParcel writes them, so any change must
            // be made in both places. A zero flag means no long follows. discountType is always
            // written non-null, hence the !!.
            return DiscountResponse(
                discountAmount = parcel.readLong(),
                tipAmount = if (parcel.readInt() == 0) null else parcel.readLong(),
                taxAmount = if (parcel.readInt() == 0) null else parcel.readLong(),
                orderId = parcel.readString(),
                discountType = parcel.readString()!!,
                success = parcel.readInt() != 0,
                errorMessage = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DiscountResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountResponse> = Creator()
    }
}
