/*
 * Command-line tool that listens on port 5045 over both TCP and UDP, sends one SIP INVITE with an
 * audio SDP body to a target over UDP, and prints everything it receives. Each accepted TCP
 * connection gets its own reader thread and, one second later, an INVITE written over it in slow
 * chunks. The static fields hold the target, the local address and the SDP that the timer tasks
 * read, and main assigns them before it schedules the UDP send.
 */
package com.appium.XTE.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Test client that sends a SIP INVITE over UDP or TCP and prints what it receives.
 */
public class TestTCPClient {
	
	final static int LISTEN_PORT = 5045;
	final static int DEFAULT_TARGET_PORT = 5060;
	
	static ServerSocket serverSocket;
	
	static DatagramSocket udpSocket;
	
	static String sdp;
	
	static String localAddr;
	static String targetAddr;
	
	static int targetPort;
		
	/**
	 * A single Timer thread runs every INVITE task in turn, so a slow TCP send delays any task
	 * scheduled after it.
	 */
	static Timer timer = new Timer();
	
	static Random random = new Random();
	
	/**
	 * Built with either a TCP socket or a UDP socket; run checks the TCP one first and sends over
	 * whichever is set.
	 */
	static class SendInviteTimerTask extends TimerTask {
		
		Socket socket;
		
		DatagramSocket udpSocket;
		
		public SendInviteTimerTask(Socket socket) {
			this.socket = socket;
		}
		
		public SendInviteTimerTask(DatagramSocket udpSocket) {
			this.udpSocket = udpSocket;
		}
		
		
		public void run() {
			// The branch, tag and Call-ID come from random numbers, so each INVITE differs.
			// Content-Length counts the characters of sdp.
			String invite = "INVITE sip:service@"+targetAddr+":"+targetPort+" SIP/2.0\r\n"+
					"Via: SIP/2.0/TCP "+localAddr+":"+LISTEN_PORT+";branch=z9hG4bK-"+random.nextInt(100000000)+"\r\n"+
					"From: sip:tester@"+localAddr+":"+LISTEN_PORT+";tag="+random.nextInt(10000)+"\r\n"+
					"To: sip:service@"+targetAddr+":"+targetPort+"\r\n"+
					"Call-ID: "+random.nextInt(100000000)+"@"+localAddr+"\r\n"+
					"CSeq: 1 INVITE\r\n"+
					"Contact: sip:tester@"+localAddr+":"+LISTEN_PORT+"\r\n"+
					"Max-Forwards: 70\r\n"+
					"Content-Type: application/sdp\r\n"+
					"Content-Length: "+sdp.length()+"\r\n"+
					"\r\n"+sdp;
			System.out.println(invite);
			try {
				byte[] msg = invite.getBytes("UTF-8");
				if (socket != null) {
					System.out.println("Sending TCP message to "+socket.getInetAddress()+":"+socket.getPort()+" from port "+socket.getLocalPort());
					// Writes five characters, sleeps a second and repeats while more than five
					// remain, then writes the rest. A 12-character message goes out as 5, 5 and
					// then 2 characters, with two seconds of sleep.
					while (invite.length() > 5) {
						System.out.println("#########");
						socket.getOutputStream().write(invite.substring(0,5).getBytes("UTF-8"));
						invite = invite.substring(5,invite.length());
						Thread.sleep(1000);
					}
					socket.getOutputStream().write(invite.getBytes("UTF-8"));
				} else if (udpSocket != null) {
					System.out.println("Sending UDP message to "+targetAddr+":"+targetPort+" from port "+udpSocket.getLocalPort());
					udpSocket.send(new DatagramPacket(msg,msg.length,new InetSocketAddress(targetAddr,targetPort)));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
	}

	
	static class SocketAcceptor extends Thread {
		
		public void run() {
			// Loops until the server socket closes; an accept failure is printed and the loop
			// tries again.
			while (!serverSocket.isClosed()) {
				try {
					Socket socket = serverSocket.accept();
					// Each accepted connection gets an INVITE one second later, and what arrives on
					// it is printed.
					new SocketReader(socket).start();
					timer.schedule(new SendInviteTimerTask(socket),1000);
				} catch (IOException e) {
					e.printStackTrace(System.out);
				}
			}
		}

	}
	
	static class DatagramAcceptor extends Thread {
		
		public void run() {
			while (!udpSocket.isClosed()) {
				try {
					// A datagram longer than the 1500-byte buffer is cut to fit by receive.
					DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
					udpSocket.receive(packet);
					System.out.println("Received UDP message on port "+LISTEN_PORT+":\r\n"+new String(packet.getData(), packet.getOffset(), packet.getLength(), "UTF-8"));
				} catch (IOException e) {
					e.printStackTrace(System.out);
				}
			}
		}

	}
	
	static class SocketReader extends Thread {
		
		Socket socket;
		
		public SocketReader(Socket socket) {
			super("Socket Reader");
			this.socket = socket;
		}
		
		public void run() {
			int port = socket.getLocalPort();
			System.out.println("Socket reader started on port "+port);
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				String line;
				// Prints line by line. The socket is closed at end of stream or on a read error.
				while ((line = reader.readLine()) != null) {
					System.out.println("Received on "+port+": "+line);
				}
				System.out.println("End of stream on "+port);
				socket.close();
			} catch (IOException ioex) {
				System.out.println("Exiting socket reader on port "+port);
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace(System.out);
				}
			}
		}
		
	}

	public static void main(String[] args) throws IOException {
		// set up the TCP server socket
		serverSocket = new ServerSocket(LISTEN_PORT);
		new SocketAcceptor().start();
		
		// set up the UDP server socket
		udpSocket = new DatagramSocket(LISTEN_PORT);
		new DatagramAcceptor().start();
		
		localAddr = InetAddress.getLocalHost().getHostAddress();
		targetAddr = localAddr;
		targetPort = DEFAULT_TARGET_PORT;
		// The target is given either as host:port or as a host with an optional second port
		// argument. With no arguments, the local host and port 5060 are used; a non-numeric port
		// throws from parseInt.
		if (args.length >= 1) {
			int colonIndex = args[0].indexOf(':');
			if (colonIndex != -1) {
				targetAddr = args[0].substring(0, colonIndex);
				targetPort = Integer.parseInt(args[0].substring(colonIndex+1));
			} else {
				targetAddr = args[0];
				if (args.length >= 2) targetPort = Integer.parseInt(args[1]);
			}
		}
		
		sdp = "v=0\r\n"+
		"o=user1 53655765 2353687637 IN IP4 "+localAddr+"\r\n"+
		"s=-\r\n"+
		"c=IN IP4 "+localAddr+"\r\n"+
		"t=0 0\r\n"+
		"m=audio 10000 RTP/AVP 0\r\n"+
		"a=rtpmap:0 PCMU/8000\r\n";
		
		// Only the UDP INVITE is sent from main; TCP INVITEs go out only to peers that connect.
		timer.schedule(new SendInviteTimerTask(udpSocket),10);
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// The two sleeps total six seconds. The exit then stops the acceptor threads and any send
		// still in progress.
		System.exit(1);
	}
}
