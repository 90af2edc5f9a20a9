/* Stand-in for the host platform: the longjob service; it stores a job, starts its LongJob and records the outcome. */
package org.fenlario.header.longjob;

import java.sql.Timestamp;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQL;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

public class LongJobManagerImpl extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private ApplicationContext ctx;

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof SubmitLongJobMsg) {
            handle((SubmitLongJobMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(SubmitLongJobMsg msg) {
        LongJobVO vo = new LongJobVO();
        vo.setUuid(Platform.getUuid());
        vo.setName(msg.getName());
        vo.setJobName(msg.getJobName());
        vo.setJobData(msg.getJobData());
        vo.setAccountUuid(msg.getAccountUuid());
        vo.setState("Running");
        vo.setCreateDate(new Timestamp(System.currentTimeMillis()));
        vo.setLastOpDate(vo.getCreateDate());
        dbf.persist(vo);
        SubmitLongJobReply reply = new SubmitLongJobReply();
        reply.setInventory(LongJobInventory.valueOf(vo));
        bus.reply(msg, reply);

        Class<?> jobClass = findJobClass(msg.getJobName());
        if (jobClass == null) {
            finish(vo, "Failed", String.format("no LongJob for job[%s]", msg.getJobName()));
            return;
        }
        LongJob job = (LongJob) BeanUtils.instantiateClass(jobClass);
        ctx.getAutowireCapableBeanFactory().autowireBean(job);
        job.start(vo, new ReturnValueCompletion<APIEvent>(msg) {
            @Override
            public void success(APIEvent evt) {
                finish(vo, "Succeeded", JSONObjectUtil.toJsonString(evt));
            }

            @Override
            public void fail(ErrorCode errorCode) {
                finish(vo, "Failed", JSONObjectUtil.toJsonString(errorCode));
            }
        });
    }

    private Class<?> findJobClass(String jobName) {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(LongJobFor.class));
        for (BeanDefinition bd : scanner.findCandidateComponents("org.fenlario")) {
            Class<?> clz = ClassUtils.resolveClassName(bd.getBeanClassName(), null);
            if (clz.getAnnotation(LongJobFor.class).value().getSimpleName().equals(jobName)) {
                return clz;
            }
        }
        return null;
    }

    private void finish(LongJobVO vo, String state, String result) {
        SQL.New(LongJobVO.class).eq(ResourceVO_.uuid, vo.getUuid())
                .set(LongJobVO_.state, state)
                .set(LongJobVO_.jobResult, result)
                .set(LongJobVO_.lastOpDate, new Timestamp(System.currentTimeMillis()))
                .update();
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId("longjob");
    }
}
