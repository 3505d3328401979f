/*
 * Declares a ViewModel subclass that holds no state and defines no methods.
 */
package com.obririx.earfun.page.device.headset.viewmodel

import androidx.lifecycle.ViewModel

class AuracastViewModel : ViewModel() {
}
