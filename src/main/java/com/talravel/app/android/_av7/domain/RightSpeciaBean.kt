/*
 * Holds a name, id and first letter, each defaulting to empty.
 */
package com.talravel.app.android._av7.domain

class RightSpeciaBean {
    var name: String = ""
    var id: String = ""
    var firstLetter: String = ""
}
