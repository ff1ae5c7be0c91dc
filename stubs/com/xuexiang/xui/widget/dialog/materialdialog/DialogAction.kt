// Stands in for XUI's DialogAction: a small replacement written from the app's calls.
package com.xuexiang.xui.widget.dialog.materialdialog

enum class DialogAction { POSITIVE, NEUTRAL, NEGATIVE }
