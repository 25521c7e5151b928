package com.NORLEFEN.NVMS7000.entity;

public class AlarmInfo {
}
