package com.NORLEFEN.NVMS7000.ui.component.dialog;

public class AlertDialogBuilder {
}
