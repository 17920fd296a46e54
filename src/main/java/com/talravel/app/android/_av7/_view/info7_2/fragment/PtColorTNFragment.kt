/*
 * Same color grid as PtColorTCXFragment, with no behavior of its own.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

class PtColorTNFragment : PtColorTCXFragment() {

}
