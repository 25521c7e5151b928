package com.NORLEFEN.NVMS7000.ui.component;

public class Toaster {
}
