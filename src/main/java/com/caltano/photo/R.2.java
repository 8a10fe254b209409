package com.caltano.photo;

public final class R {}
