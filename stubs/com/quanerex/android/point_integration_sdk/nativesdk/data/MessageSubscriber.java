// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): receiver of the smart POS app's answers
package com.quanerex.android.point_integration_sdk.nativesdk.data;

import android.os.Bundle;

import java.util.List;

public interface MessageSubscriber {
  void onNotify(Bundle bundle);

  List<String> getKeysExpected();
}
