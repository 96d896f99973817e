package com.veltera.Lovevideostatusforwhatsapps.model;

// The backend's answer; nothing reads its members.
public class IncrementResponse {
}
