/* Stand-in for the host platform: the program that loads the host and the plug-in and reads typed commands. */
package org.fenlario.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Set;

import org.fenlario.core.Platform;
import org.fenlario.core.apimediator.ApiMediator;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.config.GlobalConfigFacade;
import org.fenlario.core.db.SQL;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.identity.LoginManager;
import org.fenlario.identity.Session;
import org.fenlario.ldap.InMemoryDirectory;
import org.fenlario.resourceconfig.ResourceConfigFacade;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;

public class HostMain {
    private final ClassPathXmlApplicationContext context;
    private SessionInventory session;

    public HostMain(ClassPathXmlApplicationContext context) {
        this.context = context;
    }

    /** The host's and the plug-in's Spring configuration; the bus starts every service on refresh. */
    public static ClassPathXmlApplicationContext load() {
        return new ClassPathXmlApplicationContext("classpath*:host/*.xml", "classpath:ldap-login.xml");
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: HostMain LDIF_FILE PORT");
            System.exit(2);
        }
        InMemoryDirectory.start(args[0], Integer.parseInt(args[1]));
        HostMain host = new HostMain(load());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready");
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                System.out.println(host.run(line));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        System.exit(0);
    }

    public String run(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "api": {
                String[] a = rest.split("\\s+", 2);
                APIMessage msg = (APIMessage) JSONObjectUtil.toObject(a.length > 1 ? a[1] : "{}", messageClass(a[0]));
                msg.setSession(session);
                return JSONObjectUtil.dumpPretty(context.getBean(ApiMediator.class).call(msg));
            }
            case "as":
                session = rest.equals("admin") ? null : Session.login(Platform.getUuid(), Platform.getUuid());
                return "acting as " + rest;
            case "send": {
                String[] a = rest.split("\\s+", 3);
                NeedReplyMessage msg = (NeedReplyMessage) JSONObjectUtil.toObject(a.length > 2 ? a[2] : "{}", messageClass(a[1]));
                CloudBus bus = context.getBean(CloudBus.class);
                bus.makeLocalServiceId(msg, a[0]);
                return JSONObjectUtil.dumpPretty(bus.call(msg));
            }
            case "dump":
                return JSONObjectUtil.dumpPretty(SQL.New("from " + rest, Object.class).list());
            case "config": {
                String[] a = rest.split("\\s+", 3);
                context.getBean(GlobalConfigFacade.class).getConfig(a[0], a[1]).updateValue(a[2]);
                return "updated " + a[0] + "." + a[1];
            }
            case "rconfig": {
                String[] a = rest.split("\\s+", 4);
                context.getBean(ResourceConfigFacade.class).getResourceConfig(a[0] + "." + a[1]).updateValue(a[2], a[3]);
                return "updated " + a[0] + "." + a[1] + " of " + a[2];
            }
            case "login": {
                String[] a = rest.split("\\s+", 3);
                return JSONObjectUtil.dumpPretty(context.getBean(LoginManager.class).login(a[0], a[1], a[2]));
            }
            case "sleep":
                Thread.sleep((long) (Double.parseDouble(rest) * 1000));
                return "slept " + rest;
            default:
                return "unknown command: " + w[0];
        }
    }

    /** A message class by its full name, or by its simple name among the messages under org.fenlario. */
    static Class<?> messageClass(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AssignableTypeFilter(Message.class));
        Set<BeanDefinition> found = scanner.findCandidateComponents("org.fenlario");
        for (BeanDefinition d : found) {
            if (d.getBeanClassName().endsWith("." + name)) {
                return Class.forName(d.getBeanClassName());
            }
        }
        throw new ClassNotFoundException(name);
    }
}
